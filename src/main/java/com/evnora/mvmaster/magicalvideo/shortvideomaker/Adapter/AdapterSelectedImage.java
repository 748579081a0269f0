package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.Context;
import android.view.View;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.ImageData;

import java.util.ArrayList;

/**
 * The selected images, as a strip or (expanded) a grid; a tap takes the image out of the
 * selection.
 */
public class AdapterSelectedImage extends AdapterImageByAlbum {
    public boolean isExpanded = false;

    public AdapterSelectedImage(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<ImageData> images() {
        return application.getSelectedImages();
    }

    @Override
    protected void onTap(View view, int position) {
        application.removeSelectedImage(position);
        notifyItemRemoved(position);
        if (clickListner != null) {
            clickListner.onItemClick(view, position);
        }
    }
}
