/*
 * Shows the chosen imagemodel images with the drag-to-reorder behaviour of AdapterCropFull,
 * supplying only each item's file path.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.Context;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.imagemodel;
import com.renrozo.videoeffecteditor.Adapter.AdapterCropFull;
import com.renrozo.videoeffecteditor.StartDragListener;

import java.util.ArrayList;

/**
 * The chosen images in order, dragged to reorder them in the list itself.
 */
public class AdapterImage extends AdapterCropFull {

    public AdapterImage(ArrayList<imagemodel> images, Context context, StartDragListener startDragListener) {
        super(context, images, startDragListener);
    }

    @Override
    protected String path(int position) {
        // The base list must hold only imagemodel items, or this cast fails.
        return ((imagemodel) getImages().get(position)).path;
    }
}
