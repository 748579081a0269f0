/*
 * Loads each picked image's file into a thumbnail row and hands a tap up as that row's current
 * position through the OnItemClick callback given at construction. The adapter keeps the caller's
 * list by reference, so the rows follow whatever the caller puts in that list once the caller
 * notifies the adapter of the change.
 */
package com.renrozo.videoeffecteditor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrozo.videoeffecteditor.GetsetClass.ImageSelect;
import com.renrozo.videoeffecteditor.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The strip of picked images; a tap reports its position.
 */
public class AdapterPickedImageHalf extends RecyclerView.Adapter<AdapterPickedImageHalf.Holder> {

    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * Shared with the caller; getItemCount and each bind read it live, so an item removed without
     * a notify call can make get(position) throw.
     */
    private final ArrayList<ImageSelect> images;
    private final Context context;
    private final OnItemClick onItemClick;

    public AdapterPickedImageHalf(ArrayList<ImageSelect> images, Context context, OnItemClick onItemClick) {
        this.images = images;
        this.context = context;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_picked_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Glide starts a new load for each bind, so a recycled holder gets the image for its new
        // row.
        Glide.with(context).load(new File(images.get(position).getPath())).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so after
                // inserts or removals the callback gets the row's current index. While a change is
                // still pending, it can be RecyclerView.NO_POSITION (-1).
                onItemClick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view) {
            super(view);
            // The lookup happens once per holder, and every later bind reuses the result.
            image = view.findViewById(R.id.iv_image);
        }
    }
}
