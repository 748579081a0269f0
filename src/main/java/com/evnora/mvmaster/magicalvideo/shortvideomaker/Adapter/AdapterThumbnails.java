/*
 * Shows filter previews in a RecyclerView, one per ThumbnailItem, and reports the tapped item's
 * Filter to a ThumbnailsAdapterListener. Each bind turns the item's ready bitmap into JPEG bytes.
 * It hands those bytes to Glide, which decodes them back into the ImageView and shows a
 * placeholder drawable meanwhile. The item count comes only from the thumbnail list.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.ImageData;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class AdapterThumbnails extends RecyclerView.Adapter<AdapterThumbnails.MyViewHolder> {
    private List<ThumbnailItem> thumbnailItemList;
    private List<ImageData> list;
    private ThumbnailsAdapterListener listener;
    private Context mContext;
    private int selectedIndex = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ivThumb);
        }
    }



    public AdapterThumbnails(Context mContext,  List<ThumbnailItem> thumbnailItemList, List<ImageData> list,ThumbnailsAdapterListener listener) {

        this.mContext = mContext;
        this.thumbnailItemList = thumbnailItemList;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_thumbnail_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ThumbnailItem thumbnailItem = thumbnailItemList.get(position);
        // thumbnailItem.image must be non-null, because compress is called on it directly. A null
        // bitmap throws a NullPointerException during binding.
        Bitmap bitmap = thumbnailItem.image;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG at quality 80 is lossy and drops any alpha channel, so the preview shown is a
        // re-encoded copy of the filtered bitmap. This encoding runs again on every bind, on the
        // thread that calls onBindViewHolder.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        byte[] jpegBytes = bos.toByteArray();

        Glide.with(mContext).load(jpegBytes)
                .asBitmap()
                .placeholder(R.drawable.if_filter)
                .into(holder.thumbnail);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter comes from the item captured for this position at bind time, so the
                // listener receives the filter whose preview was tapped.
                listener.onFilterSelected(thumbnailItem.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnailItemList.size();
    }

    public interface ThumbnailsAdapterListener {
        void onFilterSelected(Filter filter);
    }
}
