/*
 * Exercises the create, frame editor and output screens, with photos written straight into the
 * app's image folder instead of going through the picker. State flows through static fields.
 * BaseActivity.selectedEffectClass picks the template, and ActivityArrange.imagePaths1 and
 * Activitychooseimage.imagesPicked carry the photos. Activitychooseimage.ImageFrame and rl_next
 * tie the frame editor back to the picker. The create test runs a real encode and reads pixels
 * back with the ffmpeg command-line tool, so that program must be on the PATH.
 */
package com.renrozo.videoeffecteditor.Activity;

import static com.renrozo.videoeffecteditor.TestSupport.effect;
import static com.renrozo.videoeffecteditor.TestSupport.photo;
import static com.renrozo.videoeffecteditor.TestSupport.started;
import static com.renrozo.videoeffecteditor.TestSupport.unzipEffect;
import static com.renrozo.videoeffecteditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.renrozo.videoeffecteditor.Crop.ImagePath;
import com.renrozo.videoeffecteditor.GetsetClass.ImageSelect;
import com.renrozo.videoeffecteditor.R;
import com.renrozo.videoeffecteditor.Util.BaseActivity;
import com.renrozo.videoeffecteditor.Util.FilesANDDirectory;
import com.renrozo.videoeffecteditor.Util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CreateAndOutputTest {

    /**
     * Clears both shared lists, then writes count photos named 0.jpg, 1.jpg and so on at 720x1280
     * into FilesANDDirectory.simages, the first red and the rest blue. Each is registered in both
     * lists, matching what the arrange screen would leave.
     */
    private static void pickPhotos(int count) throws Exception {
        FilesANDDirectory.createDirectories();
        ActivityArrange.imagePaths1.clear();
        Activitychooseimage.imagesPicked.clear();
        for (int i = 0; i < count; i++) {
            File file = photo(new File(FilesANDDirectory.simages, i + ".jpg"), 720, 1280, i == 0 ? Color.RED : Color.BLUE);
            ImagePath path = new ImagePath();
            path.setImagePath(file.getPath());
            ActivityArrange.imagePaths1.add(path);
            Activitychooseimage.imagesPicked.add(new ImageSelect(file.getPath()));
        }
    }

    @Test
    public void createRunsTheTemplateThroughFfmpegAndOpensTheOutput() throws Exception {
        BaseActivity.selectedEffectClass = effect("1");
        unzipEffect("glow");
        pickPhotos(2);
        // Setup starts the encode; idling the main looper for two simulated seconds runs the steps
        // it posts, and the long wait that follows allows for a real ffmpeg run.
        Activitycreatevideo activity = Robolectric.buildActivity(Activitycreatevideo.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        waitFor(90, () -> started(activity, ActivityVideoOutput.class));
        String made = shadowOf(activity).getNextStartedActivity().getStringExtra(StringUtils.SAVED_FILE_PATH);
        byte[] video = Files.readAllBytes(new File(made).toPath());
        // An MP4 file starts with a 4-byte box size followed by the type ftyp, so bytes 4 to 7
        // show the output is an MP4 container.
        assertEquals("ftyp", new String(video, 4, 4));
        assertTrue(video.length > 1000);
        assertTrue(activity.isVideoCreated);
        // The first picked photo (red) plays first, then the second (blue), over the template.
        int[] first = pixel(made, "0.8");
        int[] second = pixel(made, "2.8");
        // Red means a high R with a low B; blue means a high B with a clearly lower R.
        assertTrue(first[0] > 200 && first[2] < 60);
        assertTrue(second[2] > 150 && second[0] < 120);
    }

    @Test
    public void createLeavesWhenTheTemplateIsMissingAndCountsProgressOfShortTemplates() throws Exception {
        BaseActivity.selectedEffectClass = effect("1");
        // Deleting system_log.json from the unpacked template leaves create nothing to run, so the
        // screen finishes on its own.
        assertTrue(new File(unzipEffect("glow"), "system_log.json").delete());
        pickPhotos(2);
        Activitycreatevideo activity = Robolectric.buildActivity(Activitycreatevideo.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(10, activity::isFinishing);

        // A 3 second template: half a second made is past half of its first 30 %.
        activity.videoDuration = 3;
        // A half-second 16x16 lavfi colour source sent to the null muxer writes no file but
        // reports progress up to 0.5 s. The screen turns that progress into the percentage text.
        activity.execFFmpegBinary(new String[]{"-f", "lavfi", "-i", "color=c=red:s=16x16:d=0.5", "-f", "null", "-"});
        waitFor(20, () -> activity.textView_per.getText().toString().endsWith(" %"));
        int percent = Integer.parseInt(activity.textView_per.getText().toString().replace(" %", ""));
        // 0.5 s measured against 30 % of 3 s, which is 0.9 s, gives about 55, hence the window of
        // 45 to 65.
        assertTrue(percent > 45 && percent < 65);
    }

    /**
     * Seeks to time, takes one frame and crops the 2x2 block at x 90, y 160, emitting raw 8-bit
     * RGB on stdout. The first three bytes are the top-left pixel, masked with 0xff because Java
     * bytes are signed. stdout is drained before waitFor so the process never blocks on a full
     * pipe.
     */
    private static int[] pixel(String video, String time) throws Exception {
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", time, "-i", video, "-frames:v", "1",
                "-vf", "crop=2:2:90:160", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = ffmpeg.getInputStream().readAllBytes();
        ffmpeg.waitFor();
        return new int[]{rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff};
    }

    @Test
    public void templateTokensBecomeFfmpegWords() {
        // mkString is called on a bare instance that was never taken through any lifecycle step.
        Activitycreatevideo activity = new Activitycreatevideo();
        assertEquals("-filter_complex", activity.mkString("{system}"));
        // Tokens inside a longer filter string are replaced in place, leaving labels, numbers and
        // punctuation untouched.
        assertEquals("[0]setsar=1,fade=t=in[a];[a][b]concat=n=2[s];[s][w]overlay=8:8[v]",
                activity.mkString("[0]{sarlog}=1,{scancode}=t=in[a];[a][b]{syscon}=n=2[s];[s][w]{logdash}=8:8[v]"));
        assertEquals("-map", activity.mkString("{dashcode}"));
        assertEquals("zoompan,alphamerge,overlay,fade,zoom", activity.mkString("{alphaversion},{systembeta},{pythono},{pythonf},{pythonz}"));
    }

    @Test
    public void frameEditorShowsALayerPerImageAndKeysTheFrame() throws Exception {
        BaseActivity.selectedEffectClass = effect("2");
        pickPhotos(2);
        Activitychooseimage.ImageFrame = new File(unzipEffect("frame"), "frame.png").getPath();
        // The editor reads the frame path and the picker's next button from static fields. rl_next
        // is set to a new disabled LinearLayout so the test can later see back re-enable it.
        Activitychooseimage.rl_next = new android.widget.LinearLayout(org.robolectric.RuntimeEnvironment.getApplication());
        Activitychooseimage.rl_next.setEnabled(false);
        ScreenEditImage activity = Robolectric.buildActivity(ScreenEditImage.class).setup().get();

        // One thumbnail per photo; clicking the second shows its layer and hides the first.
        assertEquals(2, activity._images.getChildCount());
        activity._images.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.imageOriginal2.getVisibility());
        assertEquals(View.GONE, activity.imageOriginal1.getVisibility());

        long now = SystemClock.uptimeMillis();
        // A down at (10, 10) then a move to (60, 40) drags the shown layer, translating the matrix
        // by the difference of 50 and 30.
        activity.onTouch(activity.imageOriginal2, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.onTouch(activity.imageOriginal2, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        float[] values = new float[9];
        activity.matrix.getValues(values);
        assertEquals(50f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(30f, values[Matrix.MTRANS_Y], 0.01f);

        File saved = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.saved_directory_image));
        // The editor keys the frame in the background and writes exactly one image to the saved
        // folder. In it the centre (90, 160) has alpha 0 and the corner (5, 5) stays above 100.
        waitFor(30, () -> saved.list() != null && saved.list().length == 1);
        Bitmap keyed = BitmapFactory.decodeFile(saved.listFiles()[0].getPath());
        assertEquals(0, Color.alpha(keyed.getPixel(90, 160)));
        assertTrue(Color.alpha(keyed.getPixel(5, 5)) > 100);

        // Save keeps the content area: the blue photo shows where the frame is keyed, the purple frame tints it elsewhere.
        waitFor(30, () -> activity.imageEdit.getDrawable() != null && activity.imageOriginal2.getDrawable() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // Picasso's fade-in
        activity.BtnSave.performClick();
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // Save writes into Android/data/<package>/Files. The middle pixel is read as the photo,
        // and a pixel 5 rows above the bottom is read as the frame.
        File[] pictures = new File(Environment.getExternalStorageDirectory(), "Android/data/" + activity.getPackageName() + "/Files").listFiles();
        Bitmap picture = BitmapFactory.decodeFile(pictures[0].getPath());
        int photo = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        int frame = picture.getPixel(picture.getWidth() / 2, picture.getHeight() - 5);
        assertTrue(Color.blue(photo) > 200 && Color.red(photo) < 60);
        assertTrue(Color.red(frame) > 30 && Color.blue(frame) > 150);

        // Back must turn the picker's next button on again.
        activity.onBackPressed();
        assertTrue(Activitychooseimage.rl_next.isEnabled());
    }

    @Test
    public void frameEditorSavesNothingWhenKeyingFailsAndFinishesKeyingAfterItCloses() throws Exception {
        BaseActivity.selectedEffectClass = effect("2");
        pickPhotos(2);
        Activitychooseimage.rl_next = new android.widget.LinearLayout(org.robolectric.RuntimeEnvironment.getApplication());
        // A text file named frame.png cannot be decoded, so keying fails. After two real seconds
        // and an idle, no toast has appeared.
        File broken = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
        Files.write(broken.toPath(), "not a picture".getBytes());
        Activitychooseimage.ImageFrame = broken.getPath();
        Robolectric.buildActivity(ScreenEditImage.class).setup();
        Thread.sleep(2000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        Activitychooseimage.ImageFrame = new File(unzipEffect("frame"), "frame.png").getPath();
        // With a valid frame the editor is paused, stopped and destroyed right after setup. One
        // keyed image still appears, so the background keying completes after the screen is gone,
        // and the last idle runs whatever it posts back.
        Robolectric.buildActivity(ScreenEditImage.class).setup().pause().stop().destroy();
        File saved = new File(Environment.getExternalStorageDirectory(), "Magical Video Maker Images");
        waitFor(30, () -> saved.list() != null && saved.list().length == 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A video as the create screen leaves it for the output screen. */
    private static File madeVideo() throws Exception {
        BaseActivity.selectedEffectClass = effect("1");
        com.renrozo.videoeffecteditor.TestSupport.resetFileProvider();
        File made = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "made.mp4");
        // Files.copy without REPLACE_EXISTING throws if made.mp4 already exists, so this relies on
        // an empty cache directory.
        Files.copy(new File("stubs/data/effects/glow/preview.mp4").toPath(), made.toPath());
        return made;
    }

    @Test
    public void outputSavesPlaysSharesAndGoesHome() throws Exception {
        File made = madeVideo();
        Intent intent = new Intent().putExtra(StringUtils.SAVED_FILE_PATH, made.getPath());
        ActivityVideoOutput activity = Robolectric.buildActivity(ActivityVideoOutput.class, intent).setup().get();

        File saved = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.saved_directory));
        // Opening the output screen moves the video: the cache file is gone and the saved folder
        // holds exactly one file.
        assertFalse(made.exists());
        assertEquals(1, saved.list().length);

        // The full-player button toggles. The first click pauses and shows play; the second
        // resumes and shows pause.
        activity.findViewById(R.id.bt_full_player).performClick();
        assertEquals(View.VISIBLE, ((ImageView) activity.findViewById(R.id.iv_play)).getVisibility());
        activity.findViewById(R.id.bt_full_player).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_pause).getVisibility());

        // With no matching app installed, the targeted share only toasts. The more button opens a
        // chooser whose inner intent streams the video as a content Uri under the package's
        // .provider authority.
        activity.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("Can't find this app. Please Install it", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());

        // Next starts MainActivity, named by its full class name.
        activity.findViewById(R.id.cv_next).performClick();
        assertEquals("com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outputKeepsTheVideoWhenTheGalleryCopyFails() throws Exception {
        File made = madeVideo();
        // A plain file occupies the gallery folder's path, so copying into it fails and the made
        // video must stay where it was.
        File gallery = new File(Environment.getExternalStorageDirectory(), "Magical Video Maker");
        gallery.getParentFile().mkdirs();
        Files.write(gallery.toPath(), "a file where the folder should be".getBytes());
        Robolectric.buildActivity(ActivityVideoOutput.class, new Intent().putExtra(StringUtils.SAVED_FILE_PATH, made.getPath())).setup();
        assertTrue(made.exists());
    }
}
