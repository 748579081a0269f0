package com.evnora.mvmaster.magicalvideo.shortvideomaker.Bitmapmasktouch;

/**
 * Where a sticker sits on the frame and what it is: position, size, rotation, resource, colour
 * type and kind.
 */
public class MyAppComponentmodel {
    float POS_X, POS_Y;
    int WIDTH, HEIGHT;
    float ROTATION;
    int RES_ID;
    String COLORTYPE;
    String TYPE;

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public void setRES_ID(int RES_ID) {
        this.RES_ID = RES_ID;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
