/*
 * Walks the slideshow path under Robolectric, from picking photos through arranging, filtering and
 * saving frames to styling text and stickers in the video editor. Test photos are written into
 * external storage, and the selection lives on the MyApplication singleton, with a second copy on
 * the selectimgmodel singleton for the arrange step. Helpers write the photos, replace the
 * selection and detect a showing AlertDialog. Because these singletons outlive an activity, tests
 * that depend on the selection clear it, or set it with select, before tapping through.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import static com.renrozo.videoeffecteditor.TestSupport.photo;
import static com.renrozo.videoeffecteditor.TestSupport.started;
import static com.renrozo.videoeffecteditor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.ImageData;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.imagemodel;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.selectimgmodel;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.View.VerticalSlidingPanel;
import com.zomato.photofilters.FilterPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {

    private static MyApplication app() {
        return MyApplication.getInstance();
    }

    /**
     * The file provider is reset first. The four photos differ in size and color, so later checks
     * can read pixels: for example, a.jpg is 80 by 60 and red, so its center at 40,30 is red.
     * d.jpg sits in a folder whose name starts with a dot.
     */
    private static File[] photos() throws Exception {
        com.renrozo.videoeffecteditor.TestSupport.resetFileProvider();
        File storage = Environment.getExternalStorageDirectory();
        return new File[]{
                photo(new File(storage, "DCIM/Camera/a.jpg"), 80, 60, Color.RED),
                photo(new File(storage, "DCIM/Camera/b.jpg"), 60, 80, Color.BLUE),
                photo(new File(storage, "Pictures/Trips/c.jpg"), 50, 50, Color.GREEN),
                photo(new File(storage, ".hidden/d.jpg"), 10, 10, Color.BLACK)};
    }

    private static void select(File... files) {
        // Clearing first makes the selection exactly the given files, in the order given.
        app().clearAllSelection();
        for (File file : files) {
            ImageData image = new ImageData();
            image.imagePath = file.getPath();
            app().addSelectedImage(image);
        }
    }

    private static boolean alertShown() {
        // Only the latest dialog is checked, so a test that could still have an earlier alert
        // showing resets ShadowDialog before relying on this.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void folderListGroupsImagesByFolderAndSkipsHiddenOnes() throws Exception {
        photos();
        app().getFolderList();
        // The scan yields two albums keyed by folder path: DCIM/Camera with a.jpg and b.jpg, and
        // Pictures/Trips with c.jpg. The dot-named folder adds none, and each album is named after
        // its last folder.
        assertEquals(2, app().allAlbum.size());
        assertEquals(2, app().allAlbum.get(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getPath()).size());
        assertEquals("Trips", app().allAlbum.get(new File(Environment.getExternalStorageDirectory(), "Pictures/Trips").getPath()).get(0).imageAlbum);
    }

    @Test
    public void selectingCountsAddsRemovesClearsAndSlidesThePanel() throws Exception {
        photos();
        app().getFolderList();
        app().clearAllSelection();
        ActivitySelectImage activity = Robolectric.buildActivity(ActivitySelectImage.class).setup().get();
        RecyclerView albums = activity.findViewById(R.id.rvAlbum);
        RecyclerView images = activity.findViewById(R.id.rvImageAlbum);
        RecyclerView strip = activity.findViewById(R.id.rvSelectedImagesList);
        TextView count = activity.findViewById(R.id.tvImageCount);
        // Albums and images fill asynchronously; the image grid starts on the two-photo Camera
        // album.
        waitFor(5, () -> albums.getChildCount() == 2 && images.getChildCount() == 2);

        // One image is tapped in Trips and another in Camera. The selection keeps tap order, so
        // its first path ends in c.jpg and the counter reads 2.
        albums.getChildAt(1).performClick();
        waitFor(5, () -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();
        albums.getChildAt(0).performClick();
        waitFor(5, () -> images.getChildCount() == 2);
        images.getChildAt(1).performClick();
        assertEquals("Selected 2 Clips", count.getText().toString());
        assertTrue(app().getSelectedImages().get(0).imagePath.endsWith("c.jpg"));

        waitFor(5, () -> strip.getChildCount() == 2);
        // Tapping a strip thumbnail removes that image from the selection, and the counter
        // follows.
        strip.getChildAt(0).performClick();
        assertEquals(1, app().getSelectedImages().size());
        assertEquals("Selected 1 Clips", count.getText().toString());

        VerticalSlidingPanel panel = activity.findViewById(R.id.overview_panel);
        // Expanding the panel hides the home panel and lays the strip out as a grid. Back then
        // collapses the panel and restores the home panel instead of leaving the screen.
        panel.expandPane();
        assertTrue(panel.isExpanded());
        assertTrue(strip.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.GONE, activity.findViewById(R.id.default_home_screen_panel).getVisibility());
        activity.onBackPressed();
        assertFalse(panel.isExpanded());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_home_screen_panel).getVisibility());

        // btnClear and toolbar_clear each empty the selection. The waits let the grid finish its
        // relayout before the next tap reaches a child.
        activity.findViewById(R.id.btnClear).performClick();
        assertEquals(0, app().getSelectedImages().size());
        waitFor(5, () -> !images.isLayoutRequested());
        images.getChildAt(0).performClick();
        activity.findViewById(R.id.toolbar_clear).performClick();
        assertEquals(0, app().getSelectedImages().size());
        waitFor(5, () -> !images.isLayoutRequested());

        images.getChildAt(0).performClick();
        // An entry is put into videoImages so the test can show that back with a selection clears
        // both lists and finishes the screen.
        app().videoImages.add(new ImageData());
        activity.onBackPressed();
        assertTrue(app().getSelectedImages().isEmpty());
        assertTrue(app().videoImages.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneNeedsTwoImagesOnTheToolbarAndMoreThanTwoInTheMenu() throws Exception {
        File[] files = photos();
        ActivitySelectImage activity = Robolectric.buildActivity(ActivitySelectImage.class).setup().get();
        select(files[0]);
        // With one image, toolbar done raises an alert and starts nothing.
        activity.findViewById(R.id.toolbar_done).performClick();
        assertTrue(alertShown());
        assertNull(shadowOf(activity).getNextStartedActivity());

        select(files[0], files[1]);
        activity.findViewById(R.id.toolbar_done).performClick();
        assertTrue(started(activity, ActivityImageArrange.class));
        // Two images are enough from the toolbar, which copies them into AddImgList before opening
        // the arrange screen.
        assertEquals(2, selectimgmodel.getInstance().AddImgList.size());
        shadowOf(activity).getNextStartedActivity();

        // This reset lets alertShown see only a dialog raised by the menu.
        ShadowDialog.reset();
        // The menu path needs more than two images: two still raise the alert, and three open the
        // editor directly and finish this screen.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertTrue(alertShown());
        assertNull(shadowOf(activity).getNextStartedActivity());

        select(files[0], files[1], files[2]);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        assertTrue(started(activity, ActivityImageEdit.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void arrangeReordersAndNeedsMoreThanOneImage() throws Exception {
        File[] files = photos();
        selectimgmodel.getInstance().AddImgList.clear();
        selectimgmodel.getInstance().AddImgList.add(new imagemodel(files[0].getPath(), true));
        selectimgmodel.getInstance().AddImgList.add(new imagemodel(files[1].getPath(), true));
        ActivityImageArrange activity = Robolectric.buildActivity(ActivityImageArrange.class).setup().get();

        // Moving row 0 to 1 and pressing next puts b.jpg first in MyApplication's selectedImages.
        activity.adapter.onRowMoved(0, 1);
        activity.imgNext.performClick();
        assertTrue(started(activity, ActivityImageEdit.class));
        assertEquals(files[1].getPath(), app().selectedImages.get(0).imagePath);
        shadowOf(activity).getNextStartedActivity();

        // With one image left, next raises an alert instead of starting the editor.
        selectimgmodel.getInstance().AddImgList.remove(1);
        activity.imgNext.performClick();
        assertTrue(alertShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void imageEditFiltersMovesSavesFramesAndOpensTheVideoEditor() throws Exception {
        File[] files = photos();
        select(files[0], files[1]);
        ActivityImageEdit activity = Robolectric.buildActivity(ActivityImageEdit.class).setup().get();
        // The thumbnail list holds one unfiltered entry plus one per FilterPack filter and is
        // built asynchronously, so the test polls until all entries exist and the first image is
        // showing.
        waitFor(10, () -> activity.thumbnailItemList.size() == 1 + FilterPack.getFilterPack(activity).size()
                && activity.img_Load.getDrawable() != null);

        RecyclerView filters = activity.findViewById(R.id.thumbnails);
        waitFor(5, () -> filters.getChildCount() > 1);
        // Thumbnail 1 applies a filter that changes the red center pixel. Thumbnail 0 brings back
        // the unfiltered pixel, which is compared with a.jpg's own center at 40,30.
        filters.getChildAt(1).findViewById(R.id.ivThumb).performClick();
        Bitmap filtered = ((BitmapDrawable) activity.img_Load.getDrawable()).getBitmap();
        assertNotEquals(Color.RED, filtered.getPixel(filtered.getWidth() / 2, filtered.getHeight() / 2));
        filters.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        Bitmap unfiltered = ((BitmapDrawable) activity.img_Load.getDrawable()).getBitmap();
        assertEquals(BitmapFactory.decodeFile(files[0].getPath()).getPixel(40, 30), unfiltered.getPixel(unfiltered.getWidth() / 2, unfiltered.getHeight() / 2));

        // A DOWN at 10,10 followed by a MOVE at 40,10 is a 30 pixel drag along x, so the image
        // view's x grows by 30, within 0.5.
        float x = activity.img_Load.getX();
        long now = android.os.SystemClock.uptimeMillis();
        activity.img_Load.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.img_Load.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 40, 10, 0));
        assertEquals(x + 30, activity.img_Load.getX(), 0.5f);

        RecyclerView chosen = activity.findViewById(R.id.rv_Filter);
        waitFor(5, () -> chosen.getChildCount() == 2);
        // Tapping the second entry of rv_Filter saves the shown image into a folder named Image.
        // It then points selected image 0 at that file with the app name as its album, and sets
        // lastPos to 1.
        chosen.getChildAt(1).findViewById(R.id.ivThumb).performClick();
        File saved = new File(app().selectedImages.get(0).imagePath);
        assertEquals(activity.getString(R.string.app_name), app().selectedImages.get(0).imageAlbum);
        assertEquals("Image", saved.getParentFile().getName());
        assertTrue(saved.length() > 0);
        assertEquals(1, activity.lastPos);

        waitFor(10, () -> activity.img_Load.getDrawable() != null);
        // Done writes the remaining image out as a .jpeg, opens the video editor and leaves edit
        // mode off.
        activity.findViewById(R.id.toolbar_done).performClick();
        assertTrue(started(activity, ActivityVideoEdit.class));
        assertTrue(app().selectedImages.get(1).imagePath.endsWith(".jpeg"));
        assertFalse(app().isEditModeEnable);
    }

    @Test
    public void cropBitmapTransparencyKeepsTheVisibleBox() throws Exception {
        select(photos()[0]);
        ActivityImageEdit activity = Robolectric.buildActivity(ActivityImageEdit.class).setup().get();
        // A 4 by 3 transparent bitmap with opaque pixels only at (1,1) and (2,1) crops to their 2
        // by 1 box, with blue at (1,0). A bitmap with no opaque pixel gives null.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.RED);
        bitmap.setPixel(2, 1, Color.BLUE);
        Bitmap cropped = activity.cropBitmapTransparency(bitmap);
        assertEquals(2, cropped.getWidth());
        assertEquals(1, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(1, 0));
        assertNull(activity.cropBitmapTransparency(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void videoEditLaysStickersAndStyledTextOverTheImage() throws Exception {
        select(photos()[0]);
        ActivityVideoEdit activity = Robolectric.buildActivity(ActivityVideoEdit.class).setup().get();
        // The frame's first child shows the selected photo as a bitmap drawable.
        assertTrue(((android.widget.ImageView) activity.rlFrame.getChildAt(0)).getDrawable() instanceof BitmapDrawable);

        activity.idviewSticker.performClick();
        assertEquals(View.VISIBLE, activity.rlStickerView.getVisibility());
        waitFor(5, () -> activity.stickerloverecycler.getChildCount() > 0);
        // Drawing the sticker view before and after the tap shows that the tap added a visible
        // sticker.
        Bitmap empty = drawn(activity.stickerView);
        activity.stickerloverecycler.getChildAt(0).findViewById(R.id.ivThumb).performClick();
        assertFalse(drawn(activity.stickerView).sameAs(empty));
        activity.ivCloseSticker.performClick();
        assertEquals(View.GONE, activity.rlStickerView.getVisibility());

        activity.ibAddText.performClick();
        assertEquals(View.VISIBLE, activity.rlTextEdit.getVisibility());
        activity.edtname.setText("Hello");
        assertEquals("Hello", activity.Tvcustomtext.getText().toString());

        activity.Imgfont.performClick();
        assertEquals(View.VISIBLE, activity.Rlfont.getVisibility());
        assertEquals(View.GONE, activity.Scrollview.getVisibility());
        waitFor(5, () -> activity.RvFontlist.getChildCount() > 0);
        android.graphics.Typeface typeface = activity.Tvcustomtext.getTypeface();
        activity.RvFontlist.getChildAt(0).findViewById(R.id.app_name).performClick();
        assertNotEquals(typeface, activity.Tvcustomtext.getTypeface());
        activity.fontSeekbar.setProgress(28);
        // Progress 28 is expected to give a 40sp text size, which the view reports in pixels as 40
        // times scaledDensity.
        assertEquals(40 * activity.getResources().getDisplayMetrics().scaledDensity, activity.Tvcustomtext.getTextSize(), 0.5f);

        activity.ImgColor.performClick();
        waitFor(5, () -> activity.Rvcolorlist.getChildCount() > 2);
        // The third color swatch together with an opacity of 128 on colorSeekbar gives red at
        // alpha 128, so the seekbar controls the text's alpha.
        activity.Rvcolorlist.getChildAt(2).findViewById(R.id.cardfont).performClick();
        activity.colorSeekbar.setProgress(128);
        assertEquals(Color.argb(128, 255, 0, 0), activity.Tvcustomtext.getCurrentTextColor());

        activity.ImgShadow.performClick();
        waitFor(5, () -> activity.RvShadowcolorlist.getChildCount() > 1);
        activity.RvShadowcolorlist.getChildAt(1).findViewById(R.id.cardfont).performClick();
        assertEquals(Color.BLACK, activity.Tvcustomtext.getShadowColor());

        activity.ImgBorder.performClick();
        assertEquals(View.GONE, activity.RlShadow.getVisibility());
        // The border width and the fourth border swatch go to borderColor, and the text color set
        // above stays the same.
        activity.borderSeekbar.setProgress(3);
        waitFor(5, () -> activity.RvBordercolorlist.getChildCount() > 3);
        activity.RvBordercolorlist.getChildAt(3).findViewById(R.id.cardfont).performClick();
        assertEquals(Color.parseColor("#FF9800"), activity.borderColor);
        assertEquals(Color.argb(128, 255, 0, 0), activity.Tvcustomtext.getCurrentTextColor());
        activity.imgBordercolorclose.performClick();
        assertEquals(View.GONE, activity.RlBorder.getVisibility());

        Bitmap oneSticker = drawn(activity.stickerView);
        // Done turns the styled text into a second sticker, so the drawing changes, and it closes
        // the text panel.
        activity.ImgDone.performClick();
        assertFalse(drawn(activity.stickerView).sameAs(oneSticker));
        assertEquals(View.GONE, activity.rlTextEdit.getVisibility());

        // Overlay seekbar progress 50 sets the sticker view's alpha to 0.5.
        activity.overlayseekbar.setProgress(50);
        assertEquals(0.5f, activity.stickerView.getAlpha(), 0.001f);
    }

    /**
     * Renders the view into a bitmap of its current size, so two snapshots can be compared with
     * sameAs.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
