/*
 * Holds one album entry for Gson: a bucket name, the path of its first image, and a list of
 * ImageSelect items that addImage grows.
 */
package com.renrozo.videoeffecteditor.GetsetClass;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlbumGetset {
    @SerializedName("bucket")
    private String bucket;

    @SerializedName("pathFirstImage")
    private String pathFirstImage;

    @SerializedName("arrImage")
    private ArrayList<ImageSelect> arrImage;

    public AlbumGetset(String bucket, String pathFirstImage, ArrayList<ImageSelect> arrImage) {
        this.bucket = bucket;
        this.pathFirstImage = pathFirstImage;
        this.arrImage = arrImage;
    }


    /**
     * Appends to the very list given to the constructor or to setArrImage, so the caller's list
     * grows too; a null list throws NullPointerException here.
     */
    public void addImage(ImageSelect imageSelect) {
        this.arrImage.add(imageSelect);
    }

    public String getBucket() {
        return this.bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getPathFirstImage() {
        return this.pathFirstImage;
    }

    public void setPathFirstImage(String pathFirstImage) {
        this.pathFirstImage = pathFirstImage;
    }

    public ArrayList<ImageSelect> getArrImage() {
        return this.arrImage;
    }

    public void setArrImage(ArrayList<ImageSelect> arrImage) {
        this.arrImage = arrImage;
    }
}
