/*
 * Base activity that gives screens shared navigation helpers. Each checkAndOpen method stores the
 * chosen effect in the static selectedEffectClass, stores the video path where needed, and then
 * starts the matching screen with that path as the SAVED_FILE_PATH extra. onCreate must run before
 * accountProvider is used, and onStop clears anything posted to fullScreenHandler.
 */
package com.renrozo.videoeffecteditor.Util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.renrozo.videoeffecteditor.Activity.ActivityMyVideo;
import com.renrozo.videoeffecteditor.Activity.ActivityVideoOutput;
import com.renrozo.videoeffecteditor.Activity.ActivityVideoView;
import com.renrozo.videoeffecteditor.Activity.Activitychooseimage;
import com.renrozo.videoeffecteditor.GetsetClass.EffectGetsetClass;
import com.renrozo.videoeffecteditor.Provider.ProviderAccount;

import java.io.File;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it lives for the whole process and is shared by every activity; each checkAndOpen
     * call overwrites the previous effect.
     */
    public static EffectGetsetClass selectedEffectClass;
    public ProviderAccount accountProvider;
    String savedVideoPath;
    Handler fullScreenHandler = new Handler();
    /**
     * Starts as NONE and holds whichever type the most recent checkAndOpen call chose.
     */
    NextOpenActivityType nextOpenActivityType = NextOpenActivityType.NONE;

    public enum NextOpenActivityType {
        CREATE_VIDEO,
        VIDEO_PLAYER,
        SAVED_VIDEO,
        MUSIC_LIST,
        NONE
    }

    public void checkAndOpenCreateVideoActivity(EffectGetsetClass effect) {
        this.nextOpenActivityType = NextOpenActivityType.CREATE_VIDEO;
        selectedEffectClass = effect;
        openCreateVideoActivity();
    }

    /**
     * The path is stored first because openSavedVideoActivity reads the savedVideoPath field
     * instead of taking a parameter.
     */
    public void checkAndOpenSavedVideoActivity(EffectGetsetClass effect, String videoPath) {
        this.savedVideoPath = videoPath;
        selectedEffectClass = effect;
        this.nextOpenActivityType = NextOpenActivityType.SAVED_VIDEO;
        openSavedVideoActivity();
    }

    public void checkAndOpenVideoPlayerActivity(EffectGetsetClass effect, String videoPath) {
        this.nextOpenActivityType = NextOpenActivityType.VIDEO_PLAYER;
        selectedEffectClass = effect;
        this.savedVideoPath = videoPath;
        openVideoPlayerActivity();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.accountProvider = ProviderAccount.sharedClass(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token matches every callback and message, so nothing posted to this handler runs
        // after the activity stops.
        this.fullScreenHandler.removeCallbacksAndMessages(null);
    }

    public void openCreateVideoActivity() {
        startActivity(new Intent(this, Activitychooseimage.class));
    }

    public void openSavedVideoActivity() {
        Intent intent = new Intent(this, ActivityVideoOutput.class);
        Log.e("CheckjPath", "" + savedVideoPath);
        intent.putExtra(StringUtils.SAVED_FILE_PATH, this.savedVideoPath);
        startActivity(intent);
        // Finishes this screen after launching the output screen, so going back from there skips
        // it.
        finish();
    }

    public void openVideoPlayerActivity() {
        Intent intent = new Intent(this, ActivityVideoView.class);
        intent.putExtra(StringUtils.SAVED_FILE_PATH, this.savedVideoPath);
        // Only ActivityMyVideo starts the player for a result, using DELETED_VIDEO as the request
        // code so its onActivityResult receives it; other screens start it without one.
        if (this instanceof ActivityMyVideo) {
            startActivityForResult(intent, ActivityMyVideo.DELETED_VIDEO);
        } else {
            startActivity(intent);
        }
    }

    public void shareVideoWithShareIntent(String videoPath) {
        // The authority must equal a FileProvider declared for "<package>.provider" and the file
        // must lie in a path that provider exposes, otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(videoPath));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "share an Video");
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.SHARE_VIDEO_TEXT);
        startActivity(Intent.createChooser(intent, "Share File Using!"));
    }
}
