/*
 * Mutable holder for a single image path string, null until set.
 */
package com.renrozo.videoeffecteditor.Crop;

public class ImagePath {
    String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
