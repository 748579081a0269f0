/*
 * Binds a list of MoreAppModel entries to a grid of icon-and-name cells. The list is kept by
 * reference, so the caller's changes show after a notify, and a tap hands the entry's link to any
 * app that can view it.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.MoreAppModel;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

import java.util.ArrayList;

/**
 * The recommended apps grid: icon and name; a tap opens the app's link.
 */
public class AdapterMoreApp extends RecyclerView.Adapter<AdapterMoreApp.Holder> {
    private final Context context;
    /**
     * Not copied: the adapter reads the caller's list directly.
     */
    private final ArrayList<MoreAppModel> apps;

    public AdapterMoreApp(Context context, ArrayList<MoreAppModel> apps) {
        this.context = context;
        this.apps = apps;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MoreAppModel app = apps.get(position);
        holder.name.setText(app.getAppName());
        // Glide loads the icon from whatever getIcon returns into holder.icon.
        Glide.with(context).load(app.getIcon()).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An implicit ACTION_VIEW lets the system choose which installed app handles
                    // the link.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Caches the two views of item_more_app so binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivAppIcon);
            name = view.findViewById(R.id.tvAppName);
        }
    }
}
