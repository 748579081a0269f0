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
    public boolean isEditModeEnable;
    public final ArrayList<ImageData> selectedImages = new ArrayList<>();
    public final ArrayList<ImageData> videoImages = new ArrayList<>();
    /** The album shown in the selection screen (a key of allAlbum), or null for the first. */
    public String selectedFolderId;
    /** Albums: each folder under external storage that holds images, with its images. */
    public final LinkedHashMap<String, ArrayList<ImageData>> allAlbum = new LinkedHashMap<>();
    private String musicData;

    public static MyApplication getInstance() {
        return (MyApplication) Application.getInstance();
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    public void addSelectedImage(ImageData image) {
        selectedImages.add(image);
    }

    public void removeSelectedImage(int position) {
        selectedImages.remove(position);
    }

    public void clearAllSelection() {
        selectedImages.clear();
    }

    /** The images of the shown album. */
    public ArrayList<ImageData> getImageByAlbum() {
        if (selectedFolderId == null || !allAlbum.containsKey(selectedFolderId)) {
            return allAlbum.isEmpty() ? new ArrayList<ImageData>() : allAlbum.values().iterator().next();
        }
        return allAlbum.get(selectedFolderId);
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
