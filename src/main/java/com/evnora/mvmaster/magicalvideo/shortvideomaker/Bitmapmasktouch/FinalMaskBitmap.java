package com.evnora.mvmaster.magicalvideo.shortvideomaker.Bitmapmasktouch;

/**
 * The slide transition masks a theme can name.
 */
public class FinalMaskBitmap {

    public enum EFFECT {
        CIRCLE_OUT
    }
}
