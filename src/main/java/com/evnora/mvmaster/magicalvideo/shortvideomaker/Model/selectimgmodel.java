package com.evnora.mvmaster.magicalvideo.shortvideomaker.Model;

import java.util.ArrayList;

/**
 * Carries the chosen images, in order, from the selection screen to the arrange screen.
 */
public class selectimgmodel {
    private static selectimgmodel instance;
    public ArrayList<imagemodel> AddImgList = new ArrayList<>();

    public static selectimgmodel getInstance() {
        if (instance == null) {
            instance = new selectimgmodel();
        }
        return instance;
    }
}
