package com.evnora.mvmaster.magicalvideo.shortvideomaker.libffmpeg;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * Milliseconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String getDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
