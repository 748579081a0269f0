package com.evnora.mvmaster.magicalvideo.shortvideomaker.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One banner of the promo server's "bannerAds" list: its image and the link it opens.
 */
public class BannerAd {
    @SerializedName("banner")
    private String banner;

    @SerializedName("url")
    private String url;

    public String getBanner() {
        return banner;
    }

    public String getUrl() {
        return url;
    }
}
