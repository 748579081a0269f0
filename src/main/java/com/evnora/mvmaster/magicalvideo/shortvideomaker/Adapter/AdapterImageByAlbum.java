/*
 * Shows the images of the album that getImageByAlbum currently returns, and adds a tapped image to
 * the application's selection before telling the listener. images() and onTap are the hooks a
 * subclass overrides to show another list and act differently on a tap; binding and counting stay
 * here.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Interface.OnItemClickListner;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.ImageData;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.renrozo.videoeffecteditor.Adapter.AdapterPickedImageHalf;

import java.util.ArrayList;

/**
 * The images of the shown album; a tap adds the image to the selection.
 */
public class AdapterImageByAlbum extends RecyclerView.Adapter<AdapterPickedImageHalf.Holder> {
    /**
     * The shared application state is the only data source and the adapter keeps no list of its
     * own, so a notify call is needed after that state changes.
     */
    protected final MyApplication application = MyApplication.getInstance();
    private final Context context;
    protected OnItemClickListner<Object> clickListner;

    public AdapterImageByAlbum(Context context) {
        this.context = context;
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    protected ArrayList<ImageData> images() {
        return application.getImageByAlbum();
    }

    protected void onTap(View view, int position) {
        ImageData image = images().get(position);
        // A new ImageData carrying only the path and album is added, so the selection does not
        // share the album's object.
        ImageData selected = new ImageData();
        selected.imagePath = image.imagePath;
        selected.imageAlbum = image.imageAlbum;
        application.addSelectedImage(selected);
        if (clickListner != null) {
            clickListner.onItemClick(view, selected);
        }
    }

    @NonNull
    @Override
    public AdapterPickedImageHalf.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the holder from AdapterPickedImageHalf with item_picked_image, so that layout
        // must contain the view the holder maps to image.
        return new AdapterPickedImageHalf.Holder(LayoutInflater.from(context).inflate(R.layout.item_picked_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterPickedImageHalf.Holder holder, int position) {
        Glide.with(context).load(images().get(position).imagePath).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, because removals or inserts may
                // have shifted the item since it was bound.
                onTap(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images().size();
    }
}
