/*
 * Shows a just-rendered video, moves it to an external output file, and lets the user replay or
 * share it. onCreate reads the source path from the launching intent, builds an ExoPlayer over it,
 * then at once runs the save, which copies the file, deletes the source, points videoUrl at the
 * copy and rebuilds the player. The player sits in a static field that every method here uses, so
 * each rebuild stops and releases the old one first. Share, home and back actions either reuse the
 * saved path or trigger the save, and home and back hand off to a fixed activity in another
 * package.
 */
package com.renrozo.videoeffecteditor.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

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
import com.renrozo.videoeffecteditor.GetsetClass.EffectGetsetClass;
import com.renrozo.videoeffecteditor.Provider.ProviderAccount;
import com.renrozo.videoeffecteditor.R;
import com.renrozo.videoeffecteditor.Util.BaseActivity;
import com.renrozo.videoeffecteditor.Util.StringUtils;
import com.renrozo.videoeffecteditor.Util.Utils;

import java.io.File;

public class ActivityVideoOutput extends BaseActivity {
    /**
     * onResume resumes playback only when this holds "play"; onStop sets it to null.
     */
    public static String isPlay = "";
    /**
     * Static, so it outlives this instance; setExoPlayer replaces it, and saveVideoToGallery,
     * goBackToActivity and onDestroy release it.
     */
    public static SimpleExoPlayer simpleExoPlayer;
    ImageView ImgMenu;
    ProviderAccount accountProvider;
    AlertDialog alertDialog;
    Button bt_full_player;
    LinearLayout cv_next;
    DefaultHttpDataSourceFactory dataSourceFactory;
    EffectGetsetClass effectClass;
    ExtractorsFactory extractorsFactory;
    ImageView iv_facebook;
    ImageView iv_instagram;
    ImageView iv_more;
    ImageView iv_whatsapp;
    MediaSource mediaSource;
    /**
     * Written only by saveVideoToGallery: the copy target on success, or videoUrl again when the
     * copy fails.
     */
    String newFilePath;
    ImageView pauseBtn;
    ImageView playBtn;
    CardView playerCardView;
    PlayerView playerView;
    TrackSelector trackSelector;
    Handler adHandler = new Handler();
    Handler backDialogHandler = new Handler();
    Handler saveDialogHandler = new Handler();
    /**
     * Window index and position for seeks; nothing here sets them to anything but zero, so every
     * seek goes to the start of the first window.
     */
    int currentWindow = 0;
    /**
     * Decides what the next onClickVideoPlayer tap does; onPause and the end of playback set it
     * false, so the following tap plays.
     */
    boolean isPlayerIsPlaying = true;
    /**
     * Set at the start of saveVideoToGallery, before the copy is tried.
     */
    boolean isVideoSaved = false;
    long playbackPosition = 0;
    /**
     * Path or URL of the video being played; starts as the intent extra and becomes the copied
     * file after a successful save.
     */
    String videoUrl = "";

    /**
     * The flag defaults to true when it has never been written.
     */
    public static Boolean getRateasBoolean(Activity context) {
        return context.getSharedPreferences("Rate_As", MODE_PRIVATE).getBoolean("checkRateas", true);
    }

    public static void setRateasBoolean(Activity context, Boolean bool) {
        // Writes the same file and key that getRateasBoolean reads; apply updates memory at once
        // and writes to disk in the background.
        context.getSharedPreferences("Rate_As", MODE_PRIVATE).edit().putBoolean("checkRateas", bool).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pauseBtn = findViewById(R.id.iv_pause);
        playBtn = findViewById(R.id.iv_play);
        playerCardView = findViewById(R.id.cv_player_parent);
        playerView = findViewById(R.id.pv_video_player);
        ImgMenu = findViewById(R.id.ImgMenu);
        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_more = findViewById(R.id.iv_more);
        bt_full_player = findViewById(R.id.bt_full_player);
        cv_next = findViewById(R.id.cv_next);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        accountProvider = ProviderAccount.sharedClass(this);
        // Not declared in this class; the width call below only probes it, its result is unused,
        // and the catches log any failure, such as a null selection, so the screen still opens.
        effectClass = selectedEffectClass;
        // May be a plain file path or a URL; setExoPlayer picks the data source by checking
        // whether it exists as a file.
        videoUrl = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);
        try {
            effectClass.getWidth();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The player must exist before onClickDownload, since the save it runs on first open stops
        // and releases the current player and builds a new one over the copied file.
        setExoPlayer();
        onClickDownload();
        cv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickHome();
            }
        });
        iv_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickWhatsapp();
            }
        });
        iv_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickFacebook();
            }
        });
        iv_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInstagram();
            }
        });
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMore();
            }
        });
        bt_full_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickVideoPlayer();
            }
        });
        getRateasBoolean(this);
        ImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    void goBackToActivity() {
        // Pauses through the null-checked helper, then stops and releases the shared player before
        // finishing.
        pauseVideoPlaying();
        simpleExoPlayer.setPlayWhenReady(false);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Pauses and hands off to openMainActivity; this activity is not finished here, so
        // onDestroy does the release later.
        showGoBackDialog();
    }

    void onClickDownload() {
        String message;
        // On first open isVideoSaved is false, so this saves and then reports videoUrl, which by
        // then is the copy on success or the original path on failure.
        if (isVideoSaved) {
            message = getString(R.string.video_is_saved) + " " + videoUrl;
        } else {
            saveVideoToGallery();
            message = "Video Saved to " + videoUrl;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    void onClickFacebook() {
        shareVideoWithPackage("com.facebook.katana");
    }

    void onClickHome() {
        // Both branches open the main screen; only the unsaved one pauses the player first.
        if (isVideoSaved) {
            openMainActivity();
            return;
        }
        pauseVideoPlaying();
        openMainActivity();
    }

    void onClickInstagram() {
        shareVideoWithPackage("com.instagram.android");
    }

    void onClickMore() {
        // Shares newFilePath, which after the save in onCreate already holds the current file.
        if (!isVideoSaved) {
            saveVideoToGallery();
        }
        shareVideoWithShareIntent(newFilePath);
    }

    void onClickVideoPlayer() {
        // Flips the flag before acting, so two taps go pause then play.
        if (isPlayerIsPlaying) {
            isPlayerIsPlaying = false;
            pauseVideoPlaying();
            return;
        }
        isPlayerIsPlaying = true;
        playVideoPlaying();
    }

    void onClickWhatsapp() {
        shareVideoWithPackage("com.whatsapp");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on the three handler fields before the static player is
        // released.
        adHandler.removeCallbacksAndMessages(null);
        saveDialogHandler.removeCallbacksAndMessages(null);
        backDialogHandler.removeCallbacksAndMessages(null);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks playback as stopped so the next tap on the player button plays rather than pauses.
        pauseVideoPlaying();
        isPlayerIsPlaying = false;
    }

    void openMainActivity() {
        Intent intent = new Intent();
        intent.setClassName("com.evnora.mvmaster.magicalvideo.shortvideomaker", "com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity.MainActivity");
        // NEW_TASK with CLEAR_TASK clears the current task, this activity included, before the
        // target starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    void pauseVideoPlaying() {
        // The null guard covers a player that failed to build in setExoPlayer.
        if (simpleExoPlayer != null) {
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    void playVideoPlaying() {
        playBtn.setVisibility(View.GONE);
        pauseBtn.setVisibility(View.VISIBLE);
        simpleExoPlayer.setPlayWhenReady(true);
        // A fresh handler, not one of the three fields, so onDestroy does not remove this
        // callback; the pause button shows for one second after play and then hides.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseBtn.setVisibility(View.GONE);
            }
        }, 1000);
    }

    void resetVideoPlaying() {
        // Same steps as pauseVideoPlaying; called from the listener when playback reaches the end.
        if (simpleExoPlayer != null) {
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    void saveVideoToGallery() {
        isVideoSaved = true;
        newFilePath = Utils.getExternalOutputFileName(this);
        // A failed copy keeps the video where it is, and the player and the shares on it.
        if (!Utils.copyFile(videoUrl, newFilePath)) {
            newFilePath = videoUrl;
            return;
        }
        // Announces the new file to the system so it can show up as media.
        Utils.broadcastForFileSave(this, new File(newFilePath));
        // The source is deleted only after a successful copy; the log records whether the delete
        // worked.
        Log.d("Deleted", "" + new File(videoUrl).delete());
        videoUrl = newFilePath;
        // The old player still reads the deleted source, so it is stopped and released and a new
        // one is built over the copied path.
        simpleExoPlayer.stop();
        simpleExoPlayer.release();
        setExoPlayer();
    }

    void setExoPlayer() {
        try {
            // The stub meter reports a zero bitrate estimate and keeps no listeners, so the
            // adaptive selector gets no bandwidth data from it.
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
                public void addEventListener(Handler eventHandler, BandwidthMeter.EventListener eventListener) {
                }

                @Override
                public void removeEventListener(BandwidthMeter.EventListener eventListener) {
                }
            }));
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        } catch (Exception e) {
            Log.e("videoActivity", "exp_player" + e.toString());
        }
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();
        Uri playUri = Uri.parse(videoUrl);
        // The string is checked as a file path: an existing file is read through a local data
        // source factory, anything else goes through the HTTP factory made above.
        if (new File(playUri.toString()).exists()) {
            mediaSource = new ExtractorMediaSource(playUri, new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory(), null, null);
        } else {
            mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory, extractorsFactory, null, null);
        }
        playerView.setPlayer(simpleExoPlayer);
        // resetPosition true starts from the window's default position, resetState false keeps the
        // player's current state.
        simpleExoPlayer.prepare(mediaSource, true, false);
        simpleExoPlayer.setPlayWhenReady(true);
        // Attaches the end-of-playback handler, then seeks to currentWindow and playbackPosition
        // and prepares the same source again.
        setExoPlayerListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // After onStop isPlay is null, so equals throws and the catch just logs it; playback
            // resumes here only when isPlay holds "play".
            if (isPlay.equals("play")) {
                simpleExoPlayer.setPlayWhenReady(true);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag makes the next onResume skip auto-play unless isPlay is set to "play"
        // again.
        isPlay = null;
    }

    public void setExoPlayerListeners() {
        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("PlayerABC", "onPlayerError");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");
                // Only Error subclasses are caught here; exceptions thrown inside still propagate.
                try {
                    // playback ended: rewind to the start and show the play button
                    if (ActivityVideoOutput.simpleExoPlayer != null && playbackState == Player.STATE_ENDED) {
                        playbackPosition = 0;
                        ActivityVideoOutput.simpleExoPlayer.seekTo(currentWindow, playbackPosition);
                        ActivityVideoOutput.simpleExoPlayer.setPlayWhenReady(false);
                        resetVideoPlaying();
                        isPlayerIsPlaying = false;
                    }
                } catch (Error e) {
                    Log.e("ERROR", e.getMessage());
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");
            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");
            }
        });
        simpleExoPlayer.seekTo(currentWindow, playbackPosition);
        simpleExoPlayer.prepare(mediaSource, true, false);
    }

    void setPlayerInLandscape() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The card spans the screen width less 32dp at 16:9; with a 1080px screen and 96px for
        // 32dp, width is 984 and height is 984*9/16 = 553 after integer division.
        int width = displayMetrics.widthPixels - Utils.dpToPx(this, 32.0f);
        ViewGroup.MarginLayoutParams playerViewParams = (ViewGroup.MarginLayoutParams) playerCardView.getLayoutParams();
        playerViewParams.width = width;
        playerViewParams.height = (width * 9) / 16;
        playerCardView.setLayoutParams(playerViewParams);
    }

    void setPlayerInPortrait() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The card takes the screen height less 254dp at 9:16; with a 2340px screen and 762px for
        // 254dp, height is 1578 and width is 1578*9/16 = 887.
        int height = displayMetrics.heightPixels - Utils.dpToPx(this, 254.0f);
        ViewGroup.MarginLayoutParams playerViewParams = (ViewGroup.MarginLayoutParams) playerCardView.getLayoutParams();
        playerViewParams.width = (height * 9) / 16;
        playerViewParams.height = height;
        playerCardView.setLayoutParams(playerViewParams);
    }

    /**
     * Only whether the lookup throws is used.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareVideoWithPackage(String packageName) {
        String videoPath;
        // Reuses videoUrl once saved; otherwise saves first, which happens whether or not the
        // target app is installed.
        if (isVideoSaved) {
            videoPath = videoUrl;
        } else {
            saveVideoToGallery();
            videoPath = newFilePath;
        }
        File file = new File(videoPath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The authority is this app's package plus ".provider", which has to match the
        // FileProvider declared for the app or getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        shareIntent.setType("video/mp4");
        // The intent is limited to the given package only when it is installed; otherwise a toast
        // is shown and nothing is shared.
        if (isPackageInstalled(packageName, this)) {
            shareIntent.setPackage(packageName);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
            return;
        }
        Toast.makeText(getApplicationContext(), "Can't find this app. Please Install it", Toast.LENGTH_SHORT).show();
    }

    void showGoBackDialog() {
        // Pauses the shared player directly, without the null check or the button swap that
        // pauseVideoPlaying does.
        simpleExoPlayer.setPlayWhenReady(false);
        openMainActivity();
    }
}
