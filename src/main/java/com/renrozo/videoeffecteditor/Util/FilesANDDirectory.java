/*
 * Creates the app's working folders under external storage and publishes their absolute paths in
 * static fields. Those fields stay null until createDirectories runs, so it must be called before
 * any of them is read. Each setup ends by emptying the temporary-images folder.
 */
package com.renrozo.videoeffecteditor.Util;

import android.os.Environment;

import java.io.File;

public class FilesANDDirectory {

    public static String simages;
    public static String slyricsvideo;
    public static String stempImages;
    public static String screateVideo;
    public static String sorignalimages;
    public static String aselectedAudioFile;

    /**
     * mkdirs also creates missing parent folders; nothing is attempted when the path already
     * exists.
     */
    private static void createDirectory(File file) {
        if (!file.exists()) {
            file.mkdirs();
            file.mkdir();
        }
    }

    public static void createDirectories() {
        // The root folder name starts with a dot, which hides it by the usual Unix convention.
        String path = Environment.getExternalStorageDirectory() + "/.com.renrozo.videoeffecteditor/";
        File rootFile = new File(path);

        File tempImages = new File(path, "tempImages");
        File images = new File(path, "images");
        File orignalimages = new File(path, "orignalimages");




        File lyricsvideo = new File(path, "lyricsvideo");
        // createVideo sits directly in external storage, next to the hidden root rather than
        // inside it.
        File createVideo = new File(Environment.getExternalStorageDirectory(), "createVideo");

        createDirectory(rootFile);
        createDirectory(tempImages);
        createDirectory(images);
        createDirectory(orignalimages);
        createDirectory(lyricsvideo);
        createDirectory(createVideo);
        stempImages = tempImages.getAbsolutePath();
        simages = images.getAbsolutePath();
        sorignalimages = orignalimages.getAbsolutePath();
        slyricsvideo = lyricsvideo.getAbsolutePath();
        screateVideo = createVideo.getAbsolutePath();
        // Clears temporary images left from an earlier run every time the folders are set up.
        deleteTempDirectory();
    }

    public static void deleteTempDirectory() {
        try {
            // Skips cleanup when createDirectories has not yet set the path.
            if (stempImages != null) {
                File[] listFiles = new File(stempImages).listFiles();

                // listFiles returns null for a missing or unreadable folder, and the outer catch
                // absorbs the resulting NullPointerException; File.delete does not remove a
                // subfolder that still has contents.
                for (int i = 0; i < listFiles.length; i++) {
                    try {
                        listFiles[i].delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
