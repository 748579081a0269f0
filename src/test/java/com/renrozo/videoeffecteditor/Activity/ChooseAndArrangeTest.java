/*
 * Drives the image picker and arrange screens through Robolectric, using photos generated on the
 * emulated external storage. The effect category and unpacked template are set through static
 * fields before each screen is built. Picked images pass between screens through static lists on
 * Activitychooseimage and ActivityArrange, so each test clears or fills them itself. The last test
 * calls the bitmap helpers that arrange uses directly, without any screen.
 */
package com.renrozo.videoeffecteditor.Activity;

import static com.renrozo.videoeffecteditor.TestSupport.effect;
import static com.renrozo.videoeffecteditor.TestSupport.photo;
import static com.renrozo.videoeffecteditor.TestSupport.started;
import static com.renrozo.videoeffecteditor.TestSupport.unzipEffect;
import static com.renrozo.videoeffecteditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.renrozo.videoeffecteditor.Extra.FastBlur;
import com.renrozo.videoeffecteditor.GetsetClass.ImageSelect;
import com.renrozo.videoeffecteditor.Util.BaseActivity;
import com.renrozo.videoeffecteditor.Util.FilesANDDirectory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChooseAndArrangeTest {

    /**
     * Selects an effect by category and unpacks the named template. It then writes three 40x30 red
     * photos, p0 to p2, into Pictures and builds the picker, waiting until its grid holds all
     * three rows.
     */
    private Activitychooseimage choose(String category, String name) throws Exception {
        BaseActivity.selectedEffectClass = effect(category);
        unzipEffect(name);
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        for (int i = 0; i < 3; i++) {
            photo(new File(pictures, "p" + i + ".jpg"), 40, 30, Color.RED);
        }
        Activitychooseimage activity = Robolectric.buildActivity(Activitychooseimage.class).setup().get();
        waitFor(10, () -> activity.rv_images.getChildCount() == 3);
        return activity;
    }

    @Test
    public void picksAsManyImagesAsTheTemplateTakesThenArranges() throws Exception {
        Activitychooseimage activity = choose("1", "glow");
        for (int i = 0; i < 3; i++) {
            activity.rv_images.getChildAt(i).performClick();
        }
        // Three clicks but only two picks are kept: the glow template takes two images, so the
        // third is refused with a toast and the counter stays at 2 / 2.
        assertEquals(2, Activitychooseimage.imagesPicked.size());
        assertEquals("This effect takes 2 images", ShadowToast.getTextOfLatestToast());
        assertEquals("2 / 2", activity.tv_count.getText().toString());

        waitFor(5, () -> activity.rv_picked.getChildCount() == 2);
        // Clicking the first picked thumbnail removes p0, leaving p1 as the only pick. Next then
        // refuses and names the required count.
        activity.rv_picked.getChildAt(0).performClick();
        assertEquals(1, Activitychooseimage.imagesPicked.size());
        assertTrue(Activitychooseimage.imagesPicked.get(0).getPath().endsWith("p1.jpg"));
        Activitychooseimage.rl_next.performClick();
        assertEquals("Select 2 images", ShadowToast.getTextOfLatestToast());

        // Picking p2 brings the count back to two, which lets next open the arrange screen.
        activity.rv_images.getChildAt(2).performClick();
        Activitychooseimage.rl_next.performClick();
        assertTrue(started(activity, ActivityArrange.class));
    }

    @Test
    public void anEffectWithAFrameOpensTheFrameEditor() throws Exception {
        // With the category 2 frame template a single pick is enough. Next goes to the frame
        // editor instead of arrange and records the frame path inside the unpacked frame.zip
        // folder. It also hands the pick over to ActivityArrange.imagePaths1.
        Activitychooseimage activity = choose("2", "frame");
        activity.rv_images.getChildAt(1).performClick();
        Activitychooseimage.rl_next.performClick();

        assertTrue(started(activity, ScreenEditImage.class));
        // The picker's next button is left disabled while the frame editor is open.
        assertFalse(Activitychooseimage.rl_next.isEnabled());
        assertTrue(Activitychooseimage.ImageFrame.endsWith("frame.zip/frame.png"));
        assertTrue(ActivityArrange.imagePaths1.get(0).getImagePath().endsWith("p1.jpg"));
    }

    @Test
    public void nextWithNoPicturesOrAnUnreadableOneStaysOnTheScreen() throws Exception {
        BaseActivity.selectedEffectClass = effect("1");
        FilesANDDirectory.createDirectories();
        Activitychooseimage.imagesPicked.clear();
        // With no picks, arrange's next still runs and re-enables itself, leaving no progress
        // dialog on screen.
        Robolectric.buildActivity(ActivityArrange.class).setup();
        ActivityArrange.rl_next.performClick();
        waitFor(10, () -> ActivityArrange.rl_next.isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        File unreadable = new File(pictures, "b.jpg");
        // One readable photo and one plain-text file named like a photo. Decoding the second
        // fails, yet next must still finish with the dialog closed and without opening the create
        // screen.
        Activitychooseimage.imagesPicked.add(new ImageSelect(photo(new File(pictures, "a.jpg"), 40, 30, Color.RED).getPath()));
        java.nio.file.Files.write(unreadable.toPath(), "not a picture".getBytes());
        Activitychooseimage.imagesPicked.add(new ImageSelect(unreadable.getPath()));
        ActivityArrange activity = Robolectric.buildActivity(ActivityArrange.class).setup().get();
        ActivityArrange.rl_next.performClick();
        waitFor(10, () -> ActivityArrange.rl_next.isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(started(activity, Activitycreatevideo.class));
    }

    @Test
    public void arrangeReordersAndWritesVideoSizedFrames() throws Exception {
        BaseActivity.selectedEffectClass = effect("1");
        FilesANDDirectory.createDirectories();
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        Activitychooseimage.imagesPicked.clear();
        Activitychooseimage.imagesPicked.add(new ImageSelect(photo(new File(pictures, "a.jpg"), 400, 300, Color.RED).getPath()));
        Activitychooseimage.imagesPicked.add(new ImageSelect(photo(new File(pictures, "b.jpg"), 300, 600, Color.BLUE).getPath()));
        ActivityArrange activity = Robolectric.buildActivity(ActivityArrange.class).setup().get();

        // onRowMoved(0, 1) reorders the shared list itself, so the blue 300x600 b.jpg becomes
        // frame 0.
        activity.adapterCropFull.onRowMoved(0, 1);
        assertTrue(Activitychooseimage.imagesPicked.get(0).getPath().endsWith("b.jpg"));
        // Frames keep ASCII names on a device whose language writes other digits.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            ActivityArrange.rl_next.performClick();
            waitFor(20, () -> started(activity, Activitycreatevideo.class));
        } finally {
            Locale.setDefault(Locale.US);
        }

        // Frame 0 is written at the video size of 720x1280. Its centre at (360, 640) lies on the
        // photo, so blue there shows the reorder reached the written files.
        Bitmap first = BitmapFactory.decodeFile(new File(FilesANDDirectory.simages, "0.jpg").getPath());
        assertEquals(720, first.getWidth());
        assertEquals(1280, first.getHeight());
        assertTrue(Color.blue(first.getPixel(360, 640)) > 200);
        assertEquals(2, ActivityArrange.imagePaths1.size());
    }

    @Test
    public void fittingCroppingAndBlurKeepTheVideoGeometry() {
        Bitmap square = Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // A uniform red source makes the corner red whichever part of the square the crop keeps.
        // The check is only that the result is exactly 720x1280.
        Bitmap cropped = ActivityArrange.scaleCenterCrop(square, 720, 1280);
        assertEquals(720, cropped.getWidth());
        assertEquals(1280, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));

        Bitmap background = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.BLUE);
        // The square fits by width: scaled to 720x720 and centred, it spans about y 280 to 1000.
        // So (360, 640) is on the photo and (360, 100) is on the blue background.
        Bitmap fitted = ActivityArrange.convertSameSizeNew(square, background, 720, 1280, null);
        assertEquals(720, fitted.getWidth());
        assertEquals(Color.BLUE, fitted.getPixel(360, 100));
        assertEquals(Color.RED, fitted.getPixel(360, 640));

        Bitmap tall = Bitmap.createBitmap(100, 1000, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.RED);
        background.eraseColor(Color.BLUE);
        // A 100x1000 strip fits by height: scaled to 128x1280 and centred, it spans about x 296 to
        // 424. So the top-centre (360, 10) is red and (100, 640) falls on the background.
        Bitmap fittedTall = ActivityArrange.convertSameSizeNew(tall, background, 720, 1280, null);
        assertEquals(Color.RED, fittedTall.getPixel(360, 10));
        assertEquals(Color.BLUE, fittedTall.getPixel(100, 640));

        Bitmap halves = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.WHITE);
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 10; y++) {
                halves.setPixel(x, y, Color.BLACK);
            }
        }
        // Radius 10 over a hard white-to-black edge at x = 50. The red channel at the edge must
        // land between the extremes, the size must be kept, and the source's far-left pixel is
        // still white afterwards.
        Bitmap blurred = FastBlur.doBlur(halves, 10, false, null);
        assertEquals(100, blurred.getWidth());
        assertEquals(10, blurred.getHeight());
        int edge = Color.red(blurred.getPixel(50, 5));
        assertTrue(edge > 60 && edge < 190);
        assertEquals(Color.WHITE, halves.getPixel(0, 0));
    }
}
