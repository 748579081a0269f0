package com.evnora.mvmaster.magicalvideo.shortvideomaker.Model;

/**
 * One image of the arrange grid: its path and whether it is chosen.
 */
public class imagemodel {
    public String path;
    public boolean selected;

    public imagemodel(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }
}
