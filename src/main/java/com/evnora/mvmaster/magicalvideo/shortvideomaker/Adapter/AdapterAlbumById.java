/*
 * Shows the albums held in the application as chips, in the iteration order of allAlbum's keys.
 * Each chip is labelled with its album name and image count, and the album whose list is currently
 * shown is marked. A tap records the folder as selectedFolderId, then tells the listener.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.Context;
import android.view.View;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Interface.OnItemClickListner;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.ImageData;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.renrozo.videoeffecteditor.Adapter.AdapterChip;

import java.util.ArrayList;

/**
 * The albums with their image count; a tap shows that album's images.
 */
public class AdapterAlbumById extends AdapterChip {
    private final MyApplication application = MyApplication.getInstance();
    private OnItemClickListner<Object> clickListner;

    public AdapterAlbumById(Context context) {
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    /**
     * A position becomes a key by copying the key set in iteration order, so positions hold only
     * while allAlbum is unchanged.
     */
    private String folder(int position) {
        return new ArrayList<>(application.allAlbum.keySet()).get(position);
    }

    @Override
    protected String label(int position) {
        ArrayList<ImageData> images = application.allAlbum.get(folder(position));
        // Each album list must hold at least one image. An album whose first image names "Trips"
        // and which holds 12 images reads "Trips (12)".
        return images.get(0).imageAlbum + " (" + images.size() + ")";
    }

    @Override
    protected boolean chosen(int position) {
        return application.allAlbum.get(folder(position)) == application.getImageByAlbum();
    }

    @Override
    protected void onChip(View view, int position) {
        application.selectedFolderId = folder(position);
        if (clickListner != null) {
            clickListner.onItemClick(view, application.selectedFolderId);
        }
    }

    @Override
    public int getItemCount() {
        return application.allAlbum.size();
    }
}
