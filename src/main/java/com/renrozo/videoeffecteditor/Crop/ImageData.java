/*
 * Serializable holder for an image's name, width and height, read and changed through plain
 * getters and setters.
 */
package com.renrozo.videoeffecteditor.Crop;

import java.io.Serializable;

public class ImageData implements Serializable {
    private int ImgHeight;
    private String ImgName;
    private int ImgWidth;

    /**
     * Argument order is height, then name, then width.
     */
    public ImageData(int imgHeight, String imgName, int imgWidth) {
        ImgHeight = imgHeight;
        ImgName = imgName;
        ImgWidth = imgWidth;
    }


    public int getImgHeight() {
        return ImgHeight;
    }

    public String getImgName() {
        return ImgName;
    }

    public int getImgWidth() {
        return ImgWidth;
    }

    public void setImgHeight(int imgHeight) {
        ImgHeight = imgHeight;
    }

    public void setImgName(String imgName) {
        ImgName = imgName;
    }

    public void setImgWidth(int imgWidth) {
        ImgWidth = imgWidth;
    }


}
