package com.renrozo.videoeffecteditor.GetsetClass;

/**
 * One image of an album that the user can pick.
 */
public class ImageSelect {
    private String path;

    public ImageSelect(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }
}
