/*
 * Lists saved videos in a RecyclerView, one row per VideoData, showing a Glide thumbnail from the
 * file path, a formatted duration, the name and the date taken. A row tap stores its index in the
 * shared position field and asks the hosting BaseActivity to play that path. If the Context is not
 * a BaseActivity, the cast fails and the exception is only logged. Each row's toolbar menu gets a
 * listener that holds that row's VideoData, offering delete and share.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.VideoData;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.libffmpeg.FileUtils;
import com.renrozo.videoeffecteditor.Util.BaseActivity;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;

public class AdapterVideoAlbum extends RecyclerView.Adapter<AdapterVideoAlbum.Holder> {
    ArrayList<VideoData> mVideoDatas;
    private Context mContext;
    /**
     * A row click writes this index just before loadVideoPlay reads it.
     */
    int position;

    public AdapterVideoAlbum(Context context, ArrayList<VideoData> arrayList) {
        this.mVideoDatas = arrayList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return this.mVideoDatas.size();
    }

    public void onBindViewHolder(final Holder holder, final int i) {
        holder.tvDuration.setText(FileUtils.getDuration(this.mVideoDatas.get(i).videoDuration));
        Glide.with(this.mContext).load(this.mVideoDatas.get(i).videoFullPath).into(holder.ivPreview);
        holder.tvFileName.setText(this.mVideoDatas.get(i).videoName);
        // DateFormat.getDateInstance uses the default date style and locale, so only the date is
        // shown, with no time of day.
        holder.tvVideoDate.setText(DateFormat.getDateInstance().format(this.mVideoDatas.get(i).dateTaken));
        holder.clickable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                position = i;
                loadVideoPlay();
            }
        });
        // Each bind installs a new listener holding this row's VideoData, so a recycled holder
        // acts on the item it now shows.
        menu(holder.toolbar, R.menu.home_item_exported_video_local_menu, new MenuItemClickListener(mVideoDatas.get(i)));
    }

    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(LayoutInflater.from(this.mContext).inflate(R.layout.list_item_published_video, viewGroup, false));
    }

    private void loadVideoPlay() {
        try {
            // The saved-video player is ActivityVideoView with no effect, opened for a result so
            // that a delete there refreshes the list.
            ((BaseActivity) this.mContext).checkAndOpenVideoPlayerActivity(null, this.mVideoDatas.get(this.position).videoFullPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void menu(Toolbar toolbar, int i, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        // Clearing first keeps a recycled toolbar from stacking another copy of the menu every
        // time a row is bound.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(i);
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private View clickable;
        private ImageView ivPreview;
        private TextView tvDuration;
        private TextView tvFileName;
        private TextView tvVideoDate;
        private Toolbar toolbar;

        public Holder(View view) {
            super(view);
            this.clickable = view.findViewById(R.id.list_item_video_clicker);
            this.ivPreview = view.findViewById(R.id.list_item_video_thumb);
            this.tvDuration = view.findViewById(R.id.list_item_video_duration);
            this.tvFileName = view.findViewById(R.id.list_item_video_title);
            this.tvVideoDate = view.findViewById(R.id.list_item_video_date);
            this.toolbar = view.findViewById(R.id.list_item_video_toolbar);
        }
    }

    private class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
        VideoData videoData;

        public MenuItemClickListener(VideoData videoData) {
            this.videoData = videoData;
        }

        public boolean onMenuItemClick(MenuItem menuItem) {
            // The item's current index is looked up by equality when the menu is tapped, not taken
            // from the bind position. This way the action follows the item even if rows above it
            // were removed after binding. The delete dialog's button reuses this same index.
            int indexOf = mVideoDatas.indexOf(this.videoData);
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Theme_MovieMaker_AlertDialog);
                        builder.setTitle("Delete Video !");
                        builder.setMessage("Are you sure to delete " + mVideoDatas.get(indexOf).videoName + " ?");
                        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // remove returns the removed VideoData, and that entry's path is
                                // then deleted, so the list entry goes before the file. The
                                // adapter is then told both that the row at indexOf is gone and
                                // that the whole data set changed.
                                FileUtils.deleteFile(new File(mVideoDatas.remove(indexOf).videoFullPath));
                                notifyItemRemoved(indexOf);
                                notifyDataSetChanged();
                            }
                        });
                        // A null listener on Cancel only dismisses the dialog, leaving the file
                        // and the list as they were.
                        builder.setNegativeButton("Cancel", null);
                        builder.show();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                case R.id.action_share_native:
                    try {
                        File file = new File(mVideoDatas.get(indexOf).videoFullPath);
                        String storeLink = "http://play.google.com/store/apps/details?id=" + mContext.getPackageName();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_SUBJECT, mVideoDatas.get(indexOf).videoName);
                        intent.putExtra(Intent.EXTRA_TITLE, mVideoDatas.get(indexOf).videoName);
                        // The video is shared as a content Uri from FileProvider under this
                        // authority. getUriForFile throws IllegalArgumentException for a path
                        // outside the provider's configured roots, and the catch below only logs
                        // it.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.evnora.mvmaster.magicalvideo.shortvideomaker.provider", file));
                        // The text extra carries a store page link, built from this app's package
                        // name, alongside the video.
                        intent.putExtra(Intent.EXTRA_TEXT, storeLink);
                        mContext.startActivity(Intent.createChooser(intent, "Share Video"));
                        break;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        break;
                    }
            }
            // Returning false reports the click as not consumed, both for the two handled actions
            // and for any other id, which falls through the switch with no action.
            return false;
        }
    }
}
