/*
 * Shows thumbnails of the images in MyApplication's selected-image list and passes the adapter
 * position of a tapped thumbnail to the callback. The adapter keeps no list of its own: the count,
 * the view type and each item are read from the shared application list at the moment they are
 * needed, and getItemCount also stores that list in tempList. A position past the end of the list
 * is typed blank and bound as an invisible view, unless isExpanded makes every position an image.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity.ActivityImageEdit;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.ImageData;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

import java.util.ArrayList;

public class AdapterFilterImage extends RecyclerView.Adapter<AdapterFilterImage.Holder> {
    /**
     * When true, getItemViewType returns TYPE_IMAGE for every position and skips the list-size
     * check.
     */
    public boolean isExpanded;

    public class Holder extends RecyclerView.ViewHolder {
        View parent;
        private View clickableView;
        private ImageView ivThumb, iv_check;

        public Holder(View itemView) {
            super(itemView);
            this.parent = itemView;
            this.ivThumb = itemView.findViewById(R.id.ivThumb);
            this.iv_check = itemView.findViewById(R.id.iv_check);
        }
    }

    public interface CatAdapterbigCallback {
        void onItemClicked(int position);
    }

    private LayoutInflater inflater;
    ActivityImageEdit activity;
    private RequestManager glide;
    private MyApplication application;

    /**
     * Receives the position of a tapped thumbnail from the listener that onBindViewHolder sets.
     */
    public AdapterFilterImage.CatAdapterbigCallback callback;
    final int TYPE_BLANK = 1;
    final int TYPE_IMAGE = 0;

    public AdapterFilterImage(ActivityImageEdit activity, CatAdapterbigCallback callback) {

        this.activity = activity;
        this.application = MyApplication.getInstance();
        inflater = LayoutInflater.from(this.activity);
        glide = Glide.with(this.activity);
        this.callback = callback;
    }

    ArrayList<ImageData> tempList = new ArrayList<ImageData>();

    /**
     * The count follows the shared list in MyApplication, so changes made there show up only after
     * the adapter is notified.
     */
    public int getItemCount() {
        ArrayList<ImageData> selectedImages = application.getSelectedImages();
        tempList = application.getSelectedImages();
        return selectedImages.size();
    }

    /**
     * For example, with 3 selected images and isExpanded false, positions 0 to 2 are TYPE_IMAGE
     * and position 3 is TYPE_BLANK.
     */
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (isExpanded) {
            return TYPE_IMAGE;
        } else if (position >= application.getSelectedImages().size()) {
            return TYPE_BLANK;
        } else {
            return TYPE_IMAGE;
        }
    }

    /**
     * A position past the end returns a new empty ImageData instead of throwing, for example
     * position 5 of a 3-image list.
     */
    public ImageData getItem(int position) {
        ArrayList<ImageData> selectedImages = application.getSelectedImages();
        if (selectedImages.size() <= position) {
            return new ImageData();
        }
        return selectedImages.get(position);
    }

    public void onBindViewHolder(Holder holder, final int pos) {

        // Visibility is set in both branches because holders are recycled. Blank rows use
        // INVISIBLE rather than GONE, so they keep their space in the layout.
        if (getItemViewType(pos) == TYPE_BLANK) {
            holder.parent.setVisibility(View.INVISIBLE);
        } else {
            holder.parent.setVisibility(View.VISIBLE);
            ImageData item = getItem(pos);
            glide.load(item.imagePath).into(holder.ivThumb);
            holder.ivThumb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // pos is the final parameter captured at bind time, so the listener reports
                    // the position from the holder's most recent bind.
                    callback.onItemClicked(pos);
                }
            });
        }

    }


    public AdapterFilterImage.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same adapter_filter layout; only the binding differs.
        View view = inflater.inflate(R.layout.adapter_filter, parent, false);
        return new AdapterFilterImage.Holder(view);
    }
}
