package com.renrozo.videoeffecteditor.GetsetClass;

/**
 * One image path with its selection flag; the flag is a boxed Boolean and can be null.
 */
public class ImageData {
    Boolean Selected;
    String imagePath;

    public ImageData(String str, Boolean bool) {
        this.imagePath = str;
        this.Selected = bool;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public Boolean getSelected() {
        return this.Selected;
    }

    public void setImagePath(String str) {
        this.imagePath = str;
    }

    public void setSelected(Boolean bool) {
        this.Selected = bool;
    }
}
