package com.renrozo.videoeffecteditor.GetsetClass;

/**
 * One image of an album that the user can pick: an ImageData read by its path.
 */
public class ImageSelect extends ImageData {

    public ImageSelect(String path) {
        super(path, false);
    }

    public String getPath() {
        return getImagePath();
    }
}
