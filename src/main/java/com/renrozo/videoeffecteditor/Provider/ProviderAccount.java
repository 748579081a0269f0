/*
 * Wraps the app's default SharedPreferences to keep three timing values. Two are strings under
 * keys taken from StringUtils, and one is a long under a local key that getVideoTime hands back as
 * text. Getters fall back to a default when a key is absent, and setters write in the background
 * with apply.
 */
package com.renrozo.videoeffecteditor.Provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renrozo.videoeffecteditor.Util.StringUtils;

public class ProviderAccount {
    /**
     * Key for the long that setVideoTime writes; a non-long value stored under it elsewhere would
     * make getLong throw ClassCastException.
     */
    private static final String IS_SELECTED = "key_Selected";
    private final SharedPreferences sharedPreferences;

    public ProviderAccount(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }


    /**
     * Builds a new wrapper on each call, but every instance reads the same default preferences
     * file, so a value set through one is seen by all.
     */
    public static ProviderAccount sharedClass(Context context) {
        return new ProviderAccount(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public String getCheckAppVersionTime() {
        //SharedPreference中键是LATEST_RELEASE_CHECKED_TIME值的值，检查最新的版本时间，默认时字符串.
        return this.sharedPreferences.getString(StringUtils.LATEST_RELEASE_CHECKED_TIME, "");
    }

    public String getTime() {
        //SharedPreference中键是FULLSCREEN_AD_DISPAY_TIME值的值，检查全屏广告展示时间
        return this.sharedPreferences.getString(StringUtils.FULLSCREEN_AD_DISPAY_TIME, "");
    }

    /**
     * Turns the stored long into decimal text, so an unset key gives "0" and a stored 1500 gives
     * "1500".
     */
    public String getVideoTime() {
        //SharedPreference中键是IS_SELECTED值的值，选择的视频时间
        return String.valueOf(this.sharedPreferences.getLong(IS_SELECTED, 0));
    }

    public void setCheckAppVersionTime(String time) {
        //SharedPreference中键是LATEST_RELEASE_CHECKED_TIME值的值，检查最新的版本时间,time是传递进来的字符串。
        this.sharedPreferences.edit().putString(StringUtils.LATEST_RELEASE_CHECKED_TIME, time).apply();
    }

    public void setTime(String time) {
        //SharedPreference中键是FULLSCREEN_AD_DISPAY_TIME值的值，检查全屏广告展示时间,time是传递进来的字符串.
        this.sharedPreferences.edit().putString(StringUtils.FULLSCREEN_AD_DISPAY_TIME, time).apply();
    }

    public void setVideoTime(long time) {
        //SharedPreference中键是IS_SELECTED值的值，选择的视频时间,time是传递进来的Long数值.
        this.sharedPreferences.edit().putLong(IS_SELECTED, time).apply();
    }
}
