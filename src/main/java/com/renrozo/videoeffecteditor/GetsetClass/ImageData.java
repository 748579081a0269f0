/*
 * Pairs an image path with a boxed selection flag that can be null, and unboxing a null
 * getSelected() result in a condition throws NullPointerException.
 */
package com.renrozo.videoeffecteditor.GetsetClass;

public class ImageData {
    Boolean Selected;
    String imagePath;

    public ImageData(String imagePath, Boolean selected) {
        this.imagePath = imagePath;
        this.Selected = selected;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public Boolean getSelected() {
        return this.Selected;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelected(Boolean selected) {
        this.Selected = selected;
    }
}
