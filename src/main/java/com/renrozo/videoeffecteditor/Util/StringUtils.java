/*
 * Static, non-final string fields shared across the app: key names for stored timestamps and a
 * saved file path, share texts, and a store URL prefix ending in "id=".
 */
package com.renrozo.videoeffecteditor.Util;

public class StringUtils {

    public static String FULLSCREEN_AD_DISPAY_TIME = "full_screen_dislay_time";
    public static String LATEST_RELEASE_CHECKED_TIME = "latest_release_check_time";

    public static String SAVED_FILE_PATH = "saved_file_path";

    public static String SHARE_TEXT = "Let me show you a world of magical videos with this application." +
            " Try it ones.";
    public static String SHARE_VIDEO_TEXT = "";

    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";
}
