package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Interface.OnItemClickListner;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

/**
 * The selected images, as a strip or (expanded) a grid; a tap takes the image out of the
 * selection.
 */
public class AdapterSelectedImage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MyApplication application = MyApplication.getInstance();
    private final Context context;
    private OnItemClickListner<Object> clickListner;
    public boolean isExpanded = false;

    public AdapterSelectedImage(Context context) {
        this.context = context;
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picked_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(application.getSelectedImages().get(position).imagePath)
                .into((ImageView) holder.itemView.findViewById(R.id.iv_image));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (at < 0 || at >= application.getSelectedImages().size()) {
                    return;
                }
                application.removeSelectedImage(at);
                notifyItemRemoved(at);
                if (clickListner != null) {
                    clickListner.onItemClick(v, at);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return application.getSelectedImages().size();
    }
}
