package com.evnora.mvmaster.magicalvideo.shortvideomaker;

import android.os.Environment;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.ImageData;
import com.renrozo.videoeffecteditor.Application;
import com.renrozo.videoeffecteditor.Util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's one Application: the effect editor's Application.getApp() and Preference, and
 * MyApplication.getInstance() all answer with it. It also holds the slideshow's shared state.
 */
public class MyApplication extends Application {
    public static boolean isBreak;
    /** Albums: each folder under external storage that holds images, with its images. */
    public final LinkedHashMap<String, ArrayList<ImageData>> allAlbum = new LinkedHashMap<>();
    private String musicData;

    public static MyApplication getInstance() {
        return (MyApplication) Application.getInstance();
    }

    /** The music chosen for the slideshow (a file path), or null for none. */
    public void setMusicData(String musicData) {
        this.musicData = musicData;
    }

    /**
     * Rebuilds the albums from the image folders under external storage.
     */
    public void getFolderList() {
        allAlbum.clear();
        for (Map.Entry<File, ArrayList<String>> folder : Utils.getImageFolders(Environment.getExternalStorageDirectory()).entrySet()) {
            ArrayList<ImageData> album = new ArrayList<>();
            for (String path : folder.getValue()) {
                ImageData image = new ImageData();
                image.imagePath = path;
                image.imageAlbum = folder.getKey().getName();
                album.add(image);
            }
            allAlbum.put(folder.getKey().getAbsolutePath(), album);
        }
    }
}
