/*
 * Lists a fixed set of seven drawable thumbnails in a RecyclerView and reports a tap as its
 * position to the OnClickListner given to the constructor. getItemCount and getItem both read the
 * same drawable array, so a position maps straight to a resource id. A caller can pass the
 * reported position to getItem to learn which drawable was picked. The inflater, Glide manager and
 * application instance are set up once, from the activity, when the adapter is built.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity.ActivityVideoEdit;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Interface.OnItemClickListner;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

public class AdapterStickerList extends RecyclerView.Adapter<AdapterStickerList.Holder> {

    int lastPos = 0;
    private LayoutInflater inflater;
    private MyApplication application;
    private RequestManager glide;
    /**
     * The order of this array fixes each position: index 0 is the first drawable and index 6 the
     * last. The item count follows the array's length.
     */
    private int[] drawable = {R.drawable.pop, R.drawable.birthday, R.drawable.christmas, R.drawable.funny, R.drawable.love, R.drawable.summer, R.drawable.tour};
    public OnClickListner listner;
    private OnItemClickListner<Object> clickListner;
    ActivityVideoEdit activity;

    public AdapterStickerList(ActivityVideoEdit activity, OnClickListner listner) {
        this.activity = activity;
        application = MyApplication.getInstance();
        inflater = LayoutInflater.from(activity);
        glide = Glide.with(activity);
        this.listner = listner;
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public int getItemCount() {
        return drawable.length;
    }

    /**
     * There is no bounds check here. i must be in 0..6, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public int getItem(int i) {
        return drawable[i];
    }



    @Override
    public void onBindViewHolder(final Holder holder, final int pos) {
        holder.ivThumb.setImageResource(drawable[pos]);
        holder.ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is the value captured at bind time. Since the array never changes, it still
                // names the tapped drawable.
                listner.onClickItem(pos);
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(inflater.inflate(R.layout.theme_items, viewGroup, false));
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView ivThumb;

        public Holder(View view) {
            super(view);
            this.ivThumb = view.findViewById(R.id.ivThumb);
        }
    }

    public interface OnClickListner {
        void onClickItem(int pos);

    }
}
