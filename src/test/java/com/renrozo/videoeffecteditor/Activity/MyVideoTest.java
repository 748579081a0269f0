/*
 * Tests the saved-videos list and the player it opens. Each test copies the template preview into
 * the Magical Video Maker folder under the given names, opens the list and waits for one row per
 * file. Deleting from the player returns to the list as an activity result, which makes the list
 * drop the row. The row's toolbar menu instead deletes in place after a confirming alert.
 */
package com.renrozo.videoeffecteditor.Activity;

import static com.renrozo.videoeffecteditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrozo.videoeffecteditor.R;
import com.renrozo.videoeffecteditor.Util.BaseActivity;
import com.renrozo.videoeffecteditor.Util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyVideoTest {

    private ActivityMyVideo myVideos(String... names) throws Exception {
        com.renrozo.videoeffecteditor.TestSupport.resetFileProvider();
        // Cleared so no effect chosen by an earlier test is still selected when the player opens.
        BaseActivity.selectedEffectClass = null;
        File saved = new File(Environment.getExternalStorageDirectory(), "Magical Video Maker");
        saved.mkdirs();
        for (String name : names) {
            // Files.copy refuses an existing target, so names within one call must be distinct.
            Files.copy(new File("stubs/data/effects/glow/preview.mp4").toPath(), new File(saved, name).toPath());
        }
        ActivityMyVideo activity = Robolectric.buildActivity(ActivityMyVideo.class).setup().get();
        waitFor(5, () -> activity.rv_videos.getChildCount() == names.length);
        return activity;
    }

    @Test
    public void aSavedVideoPlaysAndItsDeleteLeavesTheList() throws Exception {
        ActivityMyVideo activity = myVideos("one.mp4");
        View row = activity.rv_videos.getChildAt(0);
        assertEquals("one.mp4", ((TextView) row.findViewById(R.id.list_item_video_title)).getText().toString());

        row.findViewById(R.id.list_item_video_clicker).performClick();
        // A row opens the player for a result. The same intent, carrying the file path, is used
        // here to build the player.
        Intent play = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityVideoView.class.getName(), play.getComponent().getClassName());
        ActivityVideoView player = Robolectric.buildActivity(ActivityVideoView.class, play).setup().get();
        // For a saved video the player shows the action row and hides create.
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_video_action).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.create_button).getVisibility());
        player.findViewById(R.id.bt_full_player).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.iv_play).getVisibility());

        android.content.ComponentName whatsapp = new android.content.ComponentName("com.whatsapp", "com.whatsapp.Main");
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for that package makes the share find it installed. It
        // then starts a chooser whose inner intent targets the package and streams the file
        // through the .provider authority.
        shadowOf(player.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(player.getPackageManager()).addIntentFilterForActivity(whatsapp, launcher);
        player.findViewById(R.id.iv_whatsapp).performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(player.getPackageName() + ".provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // Confirming the delete removes the file and sets RESULT_OK on the player.
        player.findViewById(R.id.cv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_yes).performClick();
        assertFalse(new File(play.getStringExtra(StringUtils.SAVED_FILE_PATH)).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        // Feeding that result back to the list makes it drop the row and show the empty text.
        shadowOf(activity).receiveResult(play, Activity.RESULT_OK, new Intent());
        assertEquals(0, activity.rv_videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.tv_empty.getVisibility());
    }

    @Test
    public void theRowMenuDeletesAfterConfirmingAndShares() throws Exception {
        ActivityMyVideo activity = myVideos("a.mp4", "b.mp4");
        Toolbar toolbar = activity.rv_videos.getChildAt(0).findViewById(R.id.list_item_video_toolbar);
        String name = ((TextView) activity.rv_videos.getChildAt(0).findViewById(R.id.list_item_video_title)).getText().toString();

        // Sharing from the row menu uses the row's title as the subject.
        toolbar.getMenu().performIdentifierAction(R.id.action_share_native, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(name, share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Delete first asks through an alert that names the file. The positive button removes it,
        // and after an idle one row remains.
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains(name));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, activity.rv_videos.getAdapter().getItemCount());
        assertFalse(new File(new File(Environment.getExternalStorageDirectory(), "Magical Video Maker"), name).exists());
    }
}
