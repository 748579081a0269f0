package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Interface.OnItemClickListner;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.ImageData;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The albums with their image count; a tap shows that album's images.
 */
public class AdapterAlbumById extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MyApplication application = MyApplication.getInstance();
    private final LayoutInflater inflater;
    private OnItemClickListner<Object> clickListner;

    public AdapterAlbumById(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        List<String> folders = new ArrayList<>(application.allAlbum.keySet());
        final String folder = folders.get(position);
        ArrayList<ImageData> images = application.allAlbum.get(folder);
        TextView name = (TextView) holder.itemView;
        name.setText(images.get(0).imageAlbum + " (" + images.size() + ")");
        name.setSelected(images == application.getImageByAlbum());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.selectedFolderId = folder;
                notifyDataSetChanged();
                if (clickListner != null) {
                    clickListner.onItemClick(v, folder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return application.allAlbum.size();
    }
}
