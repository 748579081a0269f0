/*
 * Loads each image file with Glide into an item_crop_image row and, on touch-down, asks the
 * StartDragListener to start dragging that row. ItemMoveCallback then calls onRowMoved, which
 * reorders the backing list through ItemMoveCallback.move and reports the move to RecyclerView. As
 * a result, the list passed to the constructor holds the displayed order. Subclasses can pass a
 * list of another element type and override path to read their own elements.
 */
package com.renrozo.videoeffecteditor.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrozo.videoeffecteditor.Extra.ItemMoveCallback;
import com.renrozo.videoeffecteditor.GetsetClass.ImageSelect;
import com.renrozo.videoeffecteditor.R;
import com.renrozo.videoeffecteditor.StartDragListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picked images in their order; touching one starts its drag, and a drop moves it in the list
 * itself.
 */
public class AdapterCropFull extends RecyclerView.Adapter<AdapterCropFull.Holder> implements ItemMoveCallback.ItemTouchHelperContract {
    private final Context context;
    /**
     * A wildcard list lets subclasses hold other element types; the public constructor passes
     * ImageSelect items.
     */
    private final List<?> images;
    private final StartDragListener startDragListener;

    public AdapterCropFull(Context context, ArrayList<ImageSelect> images, StartDragListener startDragListener) {
        // The cast to List<?> selects the protected constructor.
        this(context, (List<?>) images, startDragListener);
    }

    protected AdapterCropFull(Context context, List<?> images, StartDragListener startDragListener) {
        this.context = context;
        this.images = images;
        this.startDragListener = startDragListener;
    }

    protected List<?> getImages() {
        return images;
    }

    /**
     * The file of the image at this position.
     */
    protected String path(int position) {
        // The cast needs ImageSelect elements; subclasses holding other types override this
        // method.
        return ((ImageSelect) images.get(position)).getPath();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_crop_image, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        Glide.with(context).load(new File(path(position))).into(holder.image);
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startDragListener.requestDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so normal touch handling continues.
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
        // The backing list is reordered before RecyclerView is told, so any rebinding afterwards
        // reads the new order.
        ItemMoveCallback.move(images, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
        }
    }
}
