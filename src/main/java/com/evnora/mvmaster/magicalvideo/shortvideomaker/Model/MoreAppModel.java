/*
 * Holds three JSON fields that Gson fills by their serialized names. There are no setters, so the
 * values come only from deserialization, and the getters just read them.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended app of the promo server's "moreApp" list.
 */
public class MoreAppModel {
    @SerializedName("app_name")
    private String appName;

    @SerializedName("icon")
    private String icon;

    @SerializedName("link")
    private String link;

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
