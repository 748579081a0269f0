package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.imagemodel;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.renrozo.videoeffecteditor.Extra.ItemMoveCallback;
import com.renrozo.videoeffecteditor.StartDragListener;

import java.util.ArrayList;

/**
 * The chosen images in order; touching one starts its drag, and a drop moves it in the list
 * itself.
 */
public class AdapterImage extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {
    private final ArrayList<imagemodel> images;
    private final Context context;
    private final StartDragListener startDragListener;

    public AdapterImage(ArrayList<imagemodel> images, Context context, StartDragListener startDragListener) {
        this.images = images;
        this.context = context;
        this.startDragListener = startDragListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_crop_image, parent, false)) {
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(images.get(position).path).into((ImageView) holder.itemView.findViewById(R.id.iv_image));
        ((TextView) holder.itemView.findViewById(R.id.tv_number)).setText(String.valueOf(position + 1));
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startDragListener.requestDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        ItemMoveCallback.move(images, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }
}
