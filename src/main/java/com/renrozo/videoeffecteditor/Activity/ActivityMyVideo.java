/*
 * Lists the video files in the app's external directory, newest first by last-modified time. Each
 * one gets a VideoData with its path, name, date and a duration read from the file's metadata. The
 * list is rebuilt from disk in onCreate and again when a DELETED_VIDEO request returns RESULT_OK.
 * Each rebuild sets a fresh AdapterVideoAlbum and shows the empty label only when no video was
 * found.
 */
package com.renrozo.videoeffecteditor.Activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterVideoAlbum;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.VideoData;
import com.renrozo.videoeffecteditor.R;
import com.renrozo.videoeffecteditor.Util.BaseActivity;
import com.renrozo.videoeffecteditor.Util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The videos saved in the app's folder, newest first; a row plays in ActivityVideoView, which
 * answers DELETED_VIDEO with RESULT_OK when it deleted the video.
 */
public class ActivityMyVideo extends BaseActivity {
    public static final int DELETED_VIDEO = 1002;
    RecyclerView rv_videos;
    TextView tv_empty;
    ArrayList<VideoData> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        rv_videos = findViewById(R.id.rv_videos);
        tv_empty = findViewById(R.id.tv_empty);
        rv_videos.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadVideos();
    }

    void loadVideos() {
        // Cleared first, so a reload after a deletion does not duplicate rows.
        videos.clear();
        File[] files = new File(Utils.getExternalDirectoryPath(this)).listFiles();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty and the empty label shows.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    // The arguments are swapped so that newer files sort first.
                    return Long.compare(second.lastModified(), first.lastModified());
                }
            });
            for (File file : files) {
                // Files that are not videos are skipped after sorting, so the videos keep their
                // newest-first order.
                if (Utils.isVideoFile(file.getPath())) {
                    VideoData data = new VideoData();
                    data.videoFullPath = file.getAbsolutePath();
                    data.videoName = file.getName();
                    data.dateTaken = file.lastModified();
                    data.videoDuration = durationOf(file);
                    videos.add(data);
                }
            }
        }
        rv_videos.setAdapter(new AdapterVideoAlbum(this, videos));
        tv_empty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    static long durationOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // A bad source makes setDataSource throw, and a null or non-numeric duration makes
            // parseLong throw NumberFormatException. Both are RuntimeExceptions and give 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Release runs on both paths; a failure there is only logged, so it cannot replace
                // the value being returned.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DELETED_VIDEO && resultCode == RESULT_OK) {
            loadVideos();
        }
    }
}
