package com.evnora.mvmaster.magicalvideo.shortvideomaker.Model;

/**
 * One image of the slideshow: its file and the album (folder) it came from.
 */
public class ImageData {
    public String imagePath;
    public String imageAlbum;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
