/*
 * Covers the effect preview screen. The create button appears once the preview is ready and needs
 * storage permission. With permission it downloads and unpacks the effect behind a progress
 * dialog, and it skips the download when the effect is already unpacked. Connectivity is reset and
 * the effect category set through a static field before each screen is built.
 */
package com.renrozo.videoeffecteditor.Activity;

import static com.renrozo.videoeffecteditor.TestSupport.effect;
import static com.renrozo.videoeffecteditor.TestSupport.grantStorage;
import static com.renrozo.videoeffecteditor.TestSupport.started;
import static com.renrozo.videoeffecteditor.TestSupport.unzipEffect;
import static com.renrozo.videoeffecteditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.renrozo.videoeffecteditor.R;
import com.renrozo.videoeffecteditor.Util.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EffectScreensTest {

    private ActivityVideoView preview(String category) throws Exception {
        com.renrozo.videoeffecteditor.TestSupport.resetConnectivity();
        BaseActivity.selectedEffectClass = effect(category);
        ActivityVideoView activity = Robolectric.buildActivity(ActivityVideoView.class).setup().get();
        // Create only becomes visible once the preview is ready, so waiting for it marks the
        // screen as settled.
        waitFor(10, () -> activity.findViewById(R.id.create_button).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void previewShowsCreateOnceReadyAndDownloadsTheEffectWithPermission() throws Exception {
        ActivityVideoView activity = preview("1");
        assertEquals(View.GONE, activity.findViewById(R.id.iv_play).getVisibility());

        activity.findViewById(R.id.create_button).performClick();
        // Without storage permission, create only shows the no-permission toast.
        assertEquals(activity.getString(R.string.no_permission_text), ShadowToast.getTextOfLatestToast());

        grantStorage();
        activity.findViewById(R.id.create_button).performClick();
        // With permission, a dialog names the effect while the download runs. When it ends, the
        // picker starts, the dialog is dismissed, and the template sits unpacked in a folder named
        // like the archive, VideoEffect/glow.zip.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Glow Love", ((TextView) dialog.findViewById(R.id.tv_effect_name)).getText().toString());
        waitFor(20, () -> started(activity, Activitychooseimage.class));
        File folder = new File(activity.getFilesDir(), "VideoEffect/glow.zip");
        assertTrue(new File(folder, "system_log.json").isFile());
        assertTrue(new File(folder, "image2.png").isFile());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelStopsTheDownloadAndUnzippedEffectsSkipIt() throws Exception {
        grantStorage();
        ActivityVideoView activity = preview("1");
        activity.findViewById(R.id.create_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and stops the download. After 1.5 real seconds and an idle,
        // nothing has been unpacked and no screen has started.
        dialog.findViewById(R.id.bt_cancel).performClick();
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(new File(activity.getFilesDir(), "VideoEffect/glow.zip").exists());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        unzipEffect("glow");
        // Clears the earlier dialog so the null check below sees only what this click does: an
        // unpacked effect goes straight to the picker without a dialog.
        ShadowDialog.reset();
        activity.findViewById(R.id.create_button).performClick();
        assertTrue(started(activity, Activitychooseimage.class));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
