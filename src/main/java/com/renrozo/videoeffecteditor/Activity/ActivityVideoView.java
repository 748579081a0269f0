/*
 * Drives a full-screen playback screen whose mode is fixed in onCreate by whether
 * selectedEffectClass is set. With no effect, it plays the path passed in the intent and offers
 * share and delete; with an effect, it previews the effect video and offers a create button. In
 * effect mode a background lookup first switches the preview to an unpacked local output.mp4 if
 * one exists, then the static player is built, and its state callbacks reveal the create button.
 * Tapping create checks storage permission, downloads the asset zip, unzips it into the data
 * directory and hands the effect to checkAndOpenCreateVideoActivity.
 */
package com.renrozo.videoeffecteditor.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.renrozo.videoeffecteditor.DownloadZip.ConnectivityChanged;
import com.renrozo.videoeffecteditor.DownloadZip.MainProgress;
import com.renrozo.videoeffecteditor.GetsetClass.EffectGetsetClass;
import com.renrozo.videoeffecteditor.R;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.libffmpeg.FileUtils;
import com.renrozo.videoeffecteditor.Util.BaseActivity;
import com.renrozo.videoeffecteditor.Util.StringUtils;
import com.renrozo.videoeffecteditor.Util.Utils;
import com.renrozo.videoeffecteditor.Util.ZipFileManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Plays either a saved video (no selected effect) or an effect preview, and downloads and unpacks
 * the effect assets before handing off to the editor. Player state is held in a static field; the
 * player is released when the screen is destroyed.
 */
public class ActivityVideoView extends BaseActivity {

    RelativeLayout createVideoBtn;
    TextView download_progress;
    /**
     * Id returned by downloadManager.add for the current asset download; every cancel path (cancel
     * button, dismiss listener, lost connectivity) passes this value to the manager.
     */
    int fileDownloadingId;
    Dialog downloadDialog;
    EffectGetsetClass effectClass;
    Handler downloadHandler = new Handler();
    DownloadManager downloadManager;

    ImageView ib_icon_back;
    ProgressBar loaderView;
    ImageView pauseBtn, playBtn;
    PlayerView playerView;
    Button bt_full_player;
    LinearLayout videoActionLayout;

    RoundedHorizontalProgressBar downloadProgress;

    /**
     * Window index and position used when seeking in setExoPlayerListeners and in the ended-state
     * handler; neither is set to a nonzero value in this class, so seeks go to the start of the
     * only window.
     */
    int currentWindow = 0;

    RelativeLayout cv_share;
    ImageView cv_delete;

    ImageView iv_whatsapp, iv_facebook, iv_instagram, iv_more;
    /**
     * Base name of the effect's asset, taken from its asset URL in GetDataFromLocal; downloadFile
     * joins it to the data directory for the unpacked folder and to the download directory for the
     * zip, so it depends on that lookup having run.
     */
    String fileName = "";

    LinearLayout progressContainer;
    private ImageView loadingImg;

    //State initilization variables
    boolean isPlayerIsPlaying = true;
    /**
     * Latches after the first ready state in effect mode so the create button is made visible
     * once; isPlayerIsPlaying above tracks the toggle in onClickVideoPlayer and is cleared in
     * onPause, so the first tap after returning resumes playback.
     */
    boolean isVideoStarted = false;

    /**
     * Last percentage drawn on the download bar; onProgress passes it with the new value to
     * animateProgress and then stores the new value here.
     */
    int lastPercentage = 0;
    long playbackPosition = 0;

    /**
     * Builds the screen in a fixed order: views are bound first, videoUrl is read from the intent,
     * and only then does setupExoplayer run, since in effect mode it overwrites videoUrl with the
     * effect's preview URL and toggles views that must already be bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // setSystemUiVisibility replaces the flags set on the line above rather than adding to
        // them, so hide-navigation is listed again here to keep it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_more = findViewById(R.id.iv_more);

        iv_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickWhatsapp();
            }
        });

        iv_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFacebook();
            }
        });

        iv_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickInstagram();
            }
        });

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMore();
            }
        });

        loaderView = findViewById(R.id.pb_loader);
        pauseBtn = findViewById(R.id.iv_pause);
        playBtn = findViewById(R.id.iv_play);
        playerView = findViewById(R.id.pv_video_player);
        videoActionLayout = findViewById(R.id.ll_video_action);
        createVideoBtn = findViewById(R.id.create_button);

        ib_icon_back = findViewById(R.id.ib_icon_back);
        bt_full_player = findViewById(R.id.bt_full_player);
        cv_share = findViewById(R.id.cv_share);
        cv_delete = findViewById(R.id.cv_delete);


        progressContainer = findViewById(R.id.lv_progress_container);
        loadingImg = findViewById(R.id.loadingImg);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Whether effectClass is null decides the whole mode of the screen, from which controls
        // are shown to whether setDownloadDialog builds anything.
        effectClass = selectedEffectClass;

        // Path of a saved video for the no-effect mode; when an effect is selected, this value is
        // replaced before the player is built.
        videoUrl = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);

        // initilizzing data
        setupExoplayer(effectClass);
        // With no effect this builds nothing, leaving downloadManager and downloadDialog null; the
        // create button that leads to downloadFile is only made visible when effectClass is set.
        setDownloadDialog();

        createVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartButtonTap();
            }
        });

        ib_icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackButtonPressed();
            }
        });
        bt_full_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickVideoPlayer();
            }
        });
        cv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareButtonClicked();
            }
        });
        cv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is confirmed through a dialog; only the yes button reaches
                // onDeleteButtonClicked, which also ends the screen.
                final Dialog dialog = new Dialog(ActivityVideoView.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_delete);

                Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
                Button bt_yes = dialog.findViewById(R.id.bt_yes);
                bt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                bt_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        onDeleteButtonClicked();
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * Each of these three shortcuts hands a fixed package name to shareVideoWithPackage; nothing
     * is shared if that package has no launch intent on the device.
     */
    void onClickWhatsapp() {
        shareVideoWithPackage("com.whatsapp");
    }

    void onClickFacebook() {
        shareVideoWithPackage("com.facebook.katana");
    }

    void onClickInstagram() {
        shareVideoWithPackage("com.instagram.android");
    }

    /**
     * Turns videoUrl into an absolute file path before handing it to the generic share; a plain
     * path survives Uri.parse and toString unchanged, and any failure here is only printed.
     */
    void onClickMore() {
        try {
            Uri uri = Uri.parse(videoUrl);
            File file = new File(uri.toString());
            shareVideoWithShareIntent(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a content URI for videoUrl through the FileProvider and sends it with the share text
     * to one named app, wrapped in a chooser. A null launch intent is taken to mean the app is
     * absent, and the method then returns without any message.
     */
    public void shareVideoWithPackage(String packageName) {

        Uri uri = Uri.parse(videoUrl);
        File file = new File(uri.toString());
        String path = file.getAbsolutePath();

        File media = new File(path);
        // The authority must match the provider declared for this package with the ".provider"
        // suffix. Otherwise getUriForFile throws, and that call sits outside the try block.
        Uri mediaUri = FileProvider.getUriForFile(
                ActivityVideoView.this,
                getApplicationContext().getPackageName() + ".provider", media);
        Intent check = getPackageManager().getLaunchIntentForPackage(packageName);
        if (check != null) {
            try {
                Intent videoshare = new Intent(Intent.ACTION_SEND);
                videoshare.setPackage(packageName);
                videoshare.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                videoshare.putExtra(Intent.EXTRA_STREAM, mediaUri);
                videoshare.putExtra(Intent.EXTRA_TEXT, StringUtils.SHARE_VIDEO_TEXT);
                videoshare.setType("video/*");
                startActivity(Intent.createChooser(videoshare, "Share File Using!"));
            } catch (Exception e) {
                Log.e("Exception +++++++++++++++++++++++", "" + e);
            }
        }
    }

    private boolean checkStoragePermission() {
        // Both read and write storage must be granted; onStartButtonTap only shows a toast
        // otherwise and does not request the permission.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // Downloads and unzips the effect assets unless already present, then opens the editor
    public void downloadFile() {
        // Playback is paused first so the preview stops behind the download dialog or before the
        // editor opens.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
        // An existing unpacked folder for this asset skips the network entirely; onSuccess deletes
        // the folder when unpacking reports failure, so a failed unpack does not count as present.
        if (!new File(Utils.getDataDirectoryPath(this) + fileName).exists()) {

            downloadDialog.show();

            // The request retries up to five times two seconds apart and reports progress once a
            // second; the zip lands in the download directory under the same fileName as the
            // target folder.
            DownloadRequest downloadRequest = new DownloadRequest.Builder()
                    .url(effectClass.getAsset_url())
                    .retryTime(5)
                    .retryInterval(2, TimeUnit.SECONDS)
                    .progressInterval(1, TimeUnit.SECONDS)
                    .priority(Priority.HIGH)
                    .allowedNetworkTypes(1)
                    .destinationFilePath(Utils.getDownloadDirectoryPath(this) + fileName)
                    .downloadCallback(new DownloadCallback() {
                        @Override
                        public void onStart(int downloadId, long totalBytes) {
                            Log.e("onStart: ", "");
                        }

                        @Override
                        public void onRetry(int downloadId) {
                            Log.e("onRetry: ", "");
                        }

                        @Override
                        public void onProgress(final int downloadId, final long bytesWritten, long totalBytes) {
                            // The percentage is computed against the asset size recorded on the
                            // effect, not the totalBytes the downloader reports; for example,
                            // 3,000,000 bytes written of a 4,000,000-byte asset gives (3,000,000 ×
                            // 100) / 4,000,000 = 75.
                            final int progressPercentage = (int) ((bytesWritten * 100f) / effectClass.getAssets_size());
                            // Every progress tick routes through the connectivity callback. When
                            // connected is false, the download is cancelled and the
                            // no-internet dialog is shown instead of the progress.
                            MainProgress.getMainProgress(ActivityVideoView.this).monitor(new ConnectivityChanged.ConnctChange() {
                                @Override
                                public void onConnectivityChanged(int type, boolean connected, boolean isFast) {
                                    if (connected) {

                                        // A full 100 is drawn as 0, so the bar resets at
                                        // completion; values below 100 pass through unchanged.
                                        int progressPercent = ((progressPercentage == 100) ? 0 : progressPercentage);
                                        Log.d("DOWNLOAD_PROGRESS", " " + progressPercent);

                                        downloadProgress.animateProgress(0, lastPercentage, progressPercent);
                                        download_progress.setText(progressPercent + "%");
                                        lastPercentage = progressPercent;
                                    } else {
                                        // Losing the connection cancels the request and closes the
                                        // progress dialog; the retry area in the new dialog
                                        // restarts the whole flow through onStartButtonTap, which
                                        // checks permission and existing files again.
                                        downloadManager.cancel(fileDownloadingId);
                                        downloadDialog.cancel();
                                        final Dialog dialog = new Dialog(ActivityVideoView.this);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.getWindow().setBackgroundDrawable(
                                                new ColorDrawable(Color.TRANSPARENT));
                                        dialog.setContentView(R.layout.dialog_nointernet);

                                        LinearLayout dialog_ll = dialog.findViewById(R.id.dialog_ll);
                                        dialog_ll.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                onStartButtonTap();
                                            }
                                        });

                                        dialog.show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onSuccess(int downloadId, String filePath) {
                            Log.e("onSuccess: ", "");
                            try {
                                Toast.makeText(ActivityVideoView.this, "Downloaded successfully", Toast.LENGTH_SHORT).show();
                                File folder = new File(Utils.getDataDirectoryPath(ActivityVideoView.this) + fileName);
                                // The zip is unpacked into the data folder named after the asset,
                                // with a separator appended so the target is treated as a
                                // directory path.
                                boolean isUnzipped = ZipFileManager.unZipDirectory(filePath, folder.getPath() + File.separator);
                                // The zip is deleted once the unpack returns, whether it worked
                                // or not.
                                boolean isFileZipFileDeleted = new File(filePath).delete();
                                Log.d("DELETED ", " " + isFileZipFileDeleted);
                                // The progress container is shown and hidden again in the same
                                // pass, so it ends hidden when the editor opens.
                                setProgressView();
                                downloadDialog.dismiss();
                                hideProgressView();
                                if (isUnzipped) {
                                    // Only a complete unpack opens the editor, through the same
                                    // method used when the folder already existed.
                                    checkAndOpenCreateVideoActivity(effectClass);
                                } else {
                                    // A partly unpacked effect is not kept, so the next tap
                                    // downloads it again.
                                    FileUtils.deleteFile(folder);
                                }
                            } catch (Error e) {
                                Log.e("IOEXCEPTION: ", e.toString());
                            }
                        }

                        @Override
                        public void onFailure(int downloadId, int statusCode, String errMsg) {
                            Log.e("Failed Download: ", errMsg);
                            // Dismissing here also runs the dialog's dismiss listener, which
                            // cancels by fileDownloadingId.
                            downloadDialog.dismiss();
                            Toast.makeText(ActivityVideoView.this, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    })
                    .build();

            // add queues the request and returns its id at once; the dialog is already showing,
            // and the callbacks above run later as the download proceeds.
            fileDownloadingId = downloadManager.add(downloadRequest);
        } else {
            // Already unpacked, so the editor is opened directly with no dialog.
            checkAndOpenCreateVideoActivity(effectClass);
        }
    }


    void setProgressView() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    void hideProgressView() {
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Pauses first so the play and pause icons flip, then releases the download queue and player
     * before finishing. The NullPointerException catch covers a player that was never created,
     * since setPlayWhenReady runs before the null check.
     */
    void goBackToActivity() {
        pauseVideoPlaying();
        try {
            simpleExoPlayer.setPlayWhenReady(false);
            if (downloadManager != null) {
                downloadManager.release();
            }
            if (simpleExoPlayer != null) {
                simpleExoPlayer.stop();
                simpleExoPlayer.release();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * The on-screen back icon and the system back key both route through goBackToActivity, so the
     * player and downloads are torn down the same way.
     */
    void onBackButtonPressed() {

        goBackToActivity();
    }

    @Override
    public void onBackPressed() {

        goBackToActivity();
    }

    /**
     * Toggles on the stored flag rather than on the player's own state, which is why onPause
     * clears the flag to keep the two in step.
     */
    void onClickVideoPlayer() {
        if (isPlayerIsPlaying) {
            isPlayerIsPlaying = false;
            pauseVideoPlaying();
        } else {
            isPlayerIsPlaying = true;
            playVideoPlaying();
        }
    }

    /**
     * Removes the saved file if present and reports RESULT_OK with an empty intent either way, so
     * the caller hears of a delete even when no file was there.
     */
    void onDeleteButtonClicked() {

        File file = new File(videoUrl);
        if (file.exists()) {
            file.delete();
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending posts on both handlers are dropped before release so no delayed work runs
        // against the destroyed screen.
        adHandler.removeCallbacksAndMessages(null);
        downloadHandler.removeCallbacksAndMessages(null);
        // However the screen ends, its downloads and the static player are released with it.
        if (downloadManager != null) {
            downloadManager.release();
        }
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
    }

    /**
     * Backgrounding pauses playback and clears the toggle flag, so the next tap on the player
     * resumes rather than pauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseVideoPlaying();
        isPlayerIsPlaying = false;
    }

    @Override
    protected void onStop() {
        // Stops the connectivity monitor that onProgress starts through MainProgress, so its
        // callbacks stop reaching this screen once it is no longer visible.
        MainProgress.getMainProgress(this).stop();
        super.onStop();
    }

    void onShareButtonClicked() {


        shareVideoWithShareIntent(videoUrl);
    }

    /**
     * Gatekeeper for downloadFile that checks permission first, then network status; the offline
     * dialog's retry area calls this method again, so the same checks repeat on every retry.
     */
    void onStartButtonTap() {
        if (!checkStoragePermission()) {
            Toast.makeText(this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
        } else if (GetNetworkStatus(this)) {
            downloadFile();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);

            LinearLayout dialog_ll = dialog.findViewById(R.id.dialog_ll);
            dialog_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    onStartButtonTap();
                }
            });

            dialog.show();
        }
    }

    /**
     * Does nothing, not even the icon swap, when no player exists.
     */
    void pauseVideoPlaying() {
        if (simpleExoPlayer != null) {
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Unlike pauseVideoPlaying, this swaps icons before touching the player; the pause icon is
     * hidden again after 1000 ms, leaving neither icon shown while playing.
     */
    void playVideoPlaying() {

        playBtn.setVisibility(View.GONE);
        pauseBtn.setVisibility(View.VISIBLE);
        try {
            simpleExoPlayer.setPlayWhenReady(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseBtn.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Puts the controls back into the paused look after the ended state; its body matches
     * pauseVideoPlaying.
     */
    void resetVideoPlaying() {
        if (simpleExoPlayer != null) {
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Prepares what the download flow needs ahead of time: an OkHttp-backed download manager with
     * three worker threads, and a non-cancelable progress dialog labelled with the effect name.
     * Nothing is built when no effect is selected.
     */
    public void setDownloadDialog() {

        if (effectClass != null) {

            OkHttpClient client = new OkHttpClient.Builder()
                    .build();
            downloadManager = new DownloadManager.Builder().context(ActivityVideoView.this)
                    .downloader(OkHttpDownloader.create(client))
                    .threadPoolSize(3)
                    .build();

            downloadDialog = new Dialog(ActivityVideoView.this);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.download_dialog);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            // Dialog.cancel also dismisses, so this listener fires on every close, including the
            // cancel button, success, failure and lost connectivity; on success it cancels an id
            // that has already finished.
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    downloadManager.cancel(fileDownloadingId);
                }
            });

            TextView tv_effect_name = downloadDialog.findViewById(R.id.tv_effect_name);

            tv_effect_name.setText(effectClass.getName());

            downloadProgress = downloadDialog.findViewById(R.id.rh_progress_bar);

            download_progress = downloadDialog.findViewById(R.id.download_progress);

            Button bt_cancel = downloadDialog.findViewById(R.id.bt_cancel);
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadManager.cancel(fileDownloadingId);
                    downloadDialog.cancel();
                }
            });


            FrameLayout fl_adplaceholder = downloadDialog.findViewById(R.id.fl_adplaceholder);

        }
    }


    //..................................EXO-Player........................................


    ExtractorsFactory extractorsFactory;
    DefaultHttpDataSourceFactory dataSourceFactory;
    MediaSource mediaSource;
    String videoUrl = "";
    /**
     * Static, so the instance is not tied to one screen object; each successful setExoPlayer
     * stores a new one, and both goBackToActivity and onDestroy release whatever is stored.
     */
    public static SimpleExoPlayer simpleExoPlayer;

    // Track selector for the player
    TrackSelector trackSelector;

    Handler adHandler = new Handler();

    /**
     * Creates the player, picks a data source by checking whether videoUrl names a file on disk,
     * prepares it to loop, and starts playback. A local path such as an unpacked output.mp4 uses
     * the default data source; anything else, such as an http URL that is not a file, goes through
     * the HTTP factory.
     */
    void setExoPlayer() {

        try {
            // The bandwidth meter always estimates 0 and reports no transfer listener, so adaptive
            // selection runs without any measured bandwidth.
            trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new BandwidthMeter() {
                @Override
                public long getBitrateEstimate() {
                    return 0;
                }

                @Override
                public TransferListener getTransferListener() {
                    return null;
                }

                @Override
                public void addEventListener(Handler eventHandler, EventListener eventListener) {

                }

                @Override
                public void removeEventListener(EventListener eventListener) {

                }
            }));

            //Creating the player instance with track selector

            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(ActivityVideoView.this, trackSelector);
        } catch (Exception e) {

            Log.e("videoActivity", "exp_player" + e.toString());
        }

        // A failure while creating the player is only logged, and setup continues with whatever is
        // in the static field.
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();

        try {
            Uri uri = Uri.parse(videoUrl);
            File file = new File(uri.toString());
            if (file.exists()) {
                mediaSource = new ExtractorMediaSource(uri, new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory(), null, null);
            } else {
                mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
            }

            //Preparing the player using the source
            playerView.setPlayer(simpleExoPlayer);
            // prepare is told to reset the position but not the state; setExoPlayerListeners then
            // seeks and prepares again with the same source.
            simpleExoPlayer.prepare(mediaSource, true, false);
            simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            simpleExoPlayer.setPlayWhenReady(true);

            setExoPlayerListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the state callbacks that drive the loader and the create button, then seeks to
     * currentWindow and playbackPosition and prepares the source again. It needs simpleExoPlayer
     * and mediaSource already set, which setExoPlayer does before calling it.
     */
    public void setExoPlayerListeners() {

        //Adding Listeners to the player
        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");
                try {
                    // The player field is static and released in goBackToActivity and onDestroy,
                    // so callbacks are guarded against a null player.
                    if (simpleExoPlayer != null)
                        switch (playbackState) {
                            case Player.STATE_BUFFERING:
                                //for showing spinner
                                loaderView.setVisibility(View.VISIBLE);
                                break;
                            case Player.STATE_ENDED:
                                if (simpleExoPlayer == null) {
                                    return;
                                }
                                // Seek back to the start
                                playbackPosition = 0;
                                simpleExoPlayer.seekTo(currentWindow, playbackPosition);
                                simpleExoPlayer.setPlayWhenReady(false);
                                resetVideoPlaying();
                                break;
                            case Player.STATE_IDLE:
                                break;
                            case Player.STATE_READY:
                                //for hiding spinner
                                if (!isVideoStarted) {
                                    if (effectClass != null) {
                                        isVideoStarted = true;
                                        createVideoBtn.setVisibility(View.VISIBLE);
                                    }
                                }
                                loaderView.setVisibility(View.GONE);
                                break;
                        }
                } catch (Error e) {
                    Log.e("ERROR", e.getMessage());
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("PlayerABC", "onPlayerError");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }
        });

        simpleExoPlayer.seekTo(currentWindow, playbackPosition);
        simpleExoPlayer.prepare(mediaSource, true, false);
    }

    /**
     * With no effect, it plays videoUrl directly with share and delete controls shown. With an
     * effect, it hides them, sets the preview URL and lets GetDataFromLocal settle the final
     * source before the player is built. The offline dialog cannot be dismissed, and its retry
     * area calls this method again.
     */
    void setupExoplayer(final EffectGetsetClass effectClass) {
        if (effectClass == null) {
            videoActionLayout.setVisibility(View.VISIBLE);
            createVideoBtn.setVisibility(View.GONE);
            setExoPlayer();
        } else {
            if (GetNetworkStatus(this)) {

                videoUrl = effectClass.getVideo_url();
                videoActionLayout.setVisibility(View.GONE);
                new GetDataFromLocal().execute();
            } else {

                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_nointernet);
                dialog.setCancelable(false);
                LinearLayout dialog_ll = dialog.findViewById(R.id.dialog_ll);

                dialog_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        setupExoplayer(effectClass);
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Runs the asset lookup off the main thread, then builds the player back on it in
     * onPostExecute, so setExoPlayer sees the final videoUrl.
     */
    private class GetDataFromLocal extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (effectClass != null) {
                Log.d("checkUrl", "" + effectClass.getAsset_url());
                // Sets fileName for the whole screen; downloadFile relies on this value.
                fileName = Utils.getFileNameFromPath(effectClass.getAsset_url());
                File videoPath = new File(Utils.getDataDirectoryPath(ActivityVideoView.this) + fileName);
                if (videoPath.exists()) {
                    // The first entry named exactly output.mp4 in the unpacked folder replaces the
                    // remote preview URL; if none is found, the remote URL stays.
                    for (File file : videoPath.listFiles()) {
                        if (file.getName().equals("output.mp4")) {
                            videoUrl = file.getAbsolutePath();
                            break;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            setExoPlayer();
        }
    }

    /**
     * Returns true for any context, so every caller takes its online branch.
     */
    public boolean GetNetworkStatus(Context mContext) {
        return true;
    }

}
