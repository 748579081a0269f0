/*
 * Carries one effect record as Gson maps it from JSON keys of the same names. Paths are stored
 * relative, and the three *_url getters prepend Preference.getData_url() on every call, so they
 * reflect the current stored prefix. The matching *_url setters write the raw field with no prefix
 * handling, and getName/setName read and write the title field.
 */
package com.renrozo.videoeffecteditor.GetsetClass;

import com.google.gson.annotations.SerializedName;
import com.renrozo.videoeffecteditor.Util.Preference;

public class EffectGetsetClass {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("video")
    private String video;
    @SerializedName("asset_name")
    private String asset_name;
    @SerializedName("assets")
    private String assets;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("duration")
    private int duration;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("assets_size")
    private int assets_size;
    @SerializedName("crop_width")
    private int crop_width;
    @SerializedName("crop_height")
    private int crop_height;
    @SerializedName("vid_status")
    private String vid_status;

    public String getAsset_name() {
        return asset_name;
    }

    /**
     * Joins the stored prefix with the relative assets path, for example prefix "base/" and assets
     * "a.zip" give "base/a.zip"; a null assets value becomes the text "null" by Java string
     * concatenation.
     */
    public String getAsset_url() {
        return Preference.getData_url() + assets;
    }

    public String getAssets() {
        return assets;
    }

    public int getAssets_size() {
        return assets_size;
    }

    public int getCrop_height() {
        return crop_height;
    }

    public int getCrop_width() {
        return crop_width;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return Preference.getData_url() + thumbnail;
    }

    /**
     * Reads title, which Gson fills from the "title" key, so there is no separate name field.
     */
    public String getName() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_url() {
        return Preference.getData_url() + video;
    }

    public int getWidth() {
        return width;
    }

    public void setAsset_name(String asset_name) {
        this.asset_name = asset_name;
    }

    /**
     * Stores the argument unchanged into assets, so setAsset_url("a.zip") followed by
     * getAsset_url() returns the prefix plus "a.zip", not "a.zip" alone.
     */
    public void setAsset_url(String asset_url) {
        this.assets = asset_url;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public void setAssets_size(int assets_size) {
        this.assets_size = assets_size;
    }

    public void setCrop_height(int crop_height) {
        this.crop_height = crop_height;
    }

    public void setCrop_width(int crop_width) {
        this.crop_width = crop_width;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes thumbnail directly, so getImage_url afterwards still prepends the stored prefix to
     * whatever was passed.
     */
    public void setImage_url(String image_url) {
        this.thumbnail = image_url;
    }

    public void setName(String name) {
        this.title = name;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Writes video directly, so getVideo_url afterwards returns the stored prefix followed by this
     * value.
     */
    public void setVideo_url(String video_url) {
        this.video = video_url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getVid_status() {
        return vid_status;
    }

    public void setVid_status(String vid_status) {
        this.vid_status = vid_status;
    }
}
