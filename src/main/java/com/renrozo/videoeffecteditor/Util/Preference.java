/*
 * Static accessors over one private preferences file named "Application", each storing a single
 * string or int under its own key. Getters return a fallback when a key is absent, an empty string
 * for most and 0 for whats. Most setters write in the background with apply, while setShowAd and
 * setFcm_id use commit, which writes synchronously and blocks the caller. EffectGetsetClass reads
 * the data_url value to build full media paths.
 */
package com.renrozo.videoeffecteditor.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrozo.videoeffecteditor.Application;

public class Preference {
    /**
     * Key names for the preferences file; renaming one orphans any value already saved under the
     * old key.
     */
    private static final String app_id = "app_id";
    private static final String banner = "banner";
    private static final String data_url = "data_url";
    private static final String fb_full = "fb_full";
    private static final String fb_native = "fb_native";
    private static final String fcm_id = "fcm_id";
    private static final String full = "full";
    private static final String getcat = "getcat";
    private static final String policy = "policy";
    private static final String showAd = "showAd";
    private static final String url = "url";
    private static final String video = "video";
    private static final String whats = "whats";

    /**
     * Application.getApp() must already be set before any call here.
     */
    private static SharedPreferences get() {
        // Looks the file up on every call, and the platform caches SharedPreferences per name, so
        // repeated calls reuse the same object.
        return Application.getApp().getSharedPreferences("Application", Context.MODE_PRIVATE);
    }


    public static void setUrl(String value) {
        get().edit().putString(url, value).apply();
    }

    public static String getUrl() {
        return get().getString(url, "");
    }


    public static void setData_url(String value) {
        get().edit().putString(data_url, value).apply();
    }

    /**
     * Prefix that EffectGetsetClass prepends to relative asset, thumbnail and video paths.
     */
    public static String getData_url() {
        return get().getString(data_url, "");
    }


    public static void setGetcat(String value) {
        get().edit().putString(getcat, value).apply();
    }

    public static String getGetcat() {
        return get().getString(getcat, "");
    }


    public static void setVideo(String value) {
        get().edit().putString(video, value).apply();
    }

    public static String getVideo() {
        return get().getString(video, "");
    }


    public static void setWhats(int i) {
        get().edit().putInt(whats, i).apply();
    }

    /**
     * Reads an int and boxes it, so an unset key gives 0; a non-int value saved under "whats"
     * would make getInt throw ClassCastException.
     */
    public static Integer getWhats() {
        return get().getInt(whats, 0);
    }


    public static void setApp_id(String value) {
        get().edit().putString(app_id, value).apply();
    }

    public static String getApp_id() {
        return get().getString(app_id, "");
    }


    public static void setBanner(String value) {
        get().edit().putString(banner, value).apply();
    }

    public static String getBanner() {
        return get().getString(banner, "");
    }


    public static void setFull(String value) {
        get().edit().putString(full, value).apply();
    }

    public static String getFull() {
        return get().getString(full, "");
    }


    public static void setFb_native(String value) {
        get().edit().putString(fb_native, value).apply();
    }

    public static String getFb_native() {
        return get().getString(fb_native, "");
    }


    public static void setFb_full(String value) {
        get().edit().putString(fb_full, value).apply();
    }

    public static String getFb_full() {
        return get().getString(fb_full, "");
    }


    public static void setPolicy(String value) {
        get().edit().putString(policy, value).apply();
    }

    public static String getPolicy() {
        return get().getString(policy, "");
    }


    /**
     * Until this is first called, getShowAd returns "show" rather than the empty-string fallback
     * used by the other getters.
     */
    public static void setShowAd(String value) {
        get().edit().putString(showAd, value).commit();
    }

    public static String getShowAd() {
        //SharedPreference using 'Application' class, search for the String by 'key', return 'value'(String).
        return get().getString(showAd, "show");
    }


    public static void setFcm_id(String value) {
        //SharedPreference using 'Application' class, save the 'key' and 'value'.
        get().edit().putString(fcm_id, value).commit();
    }

    public static String getFcm_id() {
        return get().getString(fcm_id, "");
    }
}
