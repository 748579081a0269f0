/*
 * Lets the user edit the images selected elsewhere in the app, one at a time, inside a frame that
 * holds the picture, a tiny 18 by 18 pixel copy of it and any stickers. A background thread
 * renders filter thumbnails, and picking one redraws the current image through that filter.
 * Choosing another image, or finishing, first snapshots the whole frame, trims its transparent
 * margins and saves it as a JPEG. The shared selected-image entry at lastPos is then pointed at
 * that file. Finishing either returns RESULT_OK to the caller (when isFromPreview is set) or opens
 * ActivityVideoEdit.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterFilterImage;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterThumbnails;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Bitmapmasktouch.MyAppComponentmodel;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Bitmapmasktouch.MyAppStickerView;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.ImageData;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MultiTouch.MultiTouchListener;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MultiTouch.ScaleNumber;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityImageEdit extends AppCompatActivity implements AdapterThumbnails.ThumbnailsAdapterListener,
        MyAppStickerView.TouchEventListener {

    static {
        // Loads the native library that the photofilters Filter classes call into, before any
        // processFilter call can run.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * When true, back and done both return RESULT_OK to the caller instead of opening the video
     * editor.
     */
    public boolean isFromPreview = false;
    /*for thumbnail filter*/
    public ImageView img_Load;
    /**
     * Receives an 18 by 18 pixel load of the same image on every image switch.
     */
    public ImageView img_Load_blur;
    public ImageView img_Load_old;
    //sticker
    public  View tempstickerview;
    /**
     * Not read by any code in this class.
     */
    public float x,y;
    public FrameLayout flMainFrame;
    public  AdapterThumbnails adapterThumbnails;
    /**
     * Index into the selected images of the picture currently in the frame; its entry is the one
     * overwritten when the frame is saved.
     */
    public int lastPos = 0;
    /**
     * Index read by onFilterSelected to find which file to take EXIF rotation from; set to the
     * clicked position together with lastPos.
     */
    public int pos = 0;
    /**
     * Set when a filter, sticker or image switch has changed the frame; both save paths set it to
     * true immediately before testing it.
     */
    public boolean isChange = false;
    Matrix matrix_old = new Matrix();
    /**
     * Holds the last EXIF rotation in degrees found by onFilterSelected.
     */
    int exifRotation = 0;
    /*for thumbnail filter*/
    private Bitmap mBitmap;
    private RecyclerView rv_Filter;
    private RecyclerView thumbnails;
    private AdapterFilterImage selectedImageAdapter;
    private AdapterFilterImage.CatAdapterbigCallback adapterbigCallback;
    public List<ThumbnailItem> thumbnailItemList;
    /**
     * Holds the most recently created instance, assigned in onCreate and cleared when it is
     * destroyed.
     */
    public  static ActivityImageEdit instance;

    /**
     * First a mutable copy of the filter icon, later the mutable copy of mBitmap that the chosen
     * filter draws on.
     */
    private Bitmap filteredImage = null;
    private MyApplication application;
    private ArrayList<ImageData> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_edit);
        ButterKnife.bind(this);
        // Flags edit mode on the shared application object; done() clears it again.
        instance = this;
        application = MyApplication.getInstance();
        application.isEditModeEnable = true;
        arrayList = application.getSelectedImages();

        // bindView reads arrayList, so it must be assigned before this call.
        bindView();

    }

    public void bindView() {

        flMainFrame = findViewById(R.id.flMainFrame);

        img_Load = findViewById(R.id.img_Load);
        img_Load_blur = findViewById(R.id.img_Load_blur);
        img_Load_old = findViewById(R.id.img_Load_old);

        try {
            // Throws if no images are selected; the catch below only prints it, leaving mBitmap
            // null.
            File fileCurrent = new File(arrayList.get(0).imagePath);

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = false;
                // inSampleSize 2 halves width and height, e.g. a 4000 by 3000 photo decodes to
                // 2000 by 1500, a quarter of the pixels.
                bmOptions.inSampleSize = 2;
                bmOptions.inPurgeable = true;
         mBitmap = BitmapFactory.decodeFile(fileCurrent.getAbsolutePath(), bmOptions);

            // The authority is the package name plus ".provider", so the manifest must declare a
            // FileProvider under that name with a path covering these files.
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                    fileCurrent);
            Glide.with(this).load(imageUri).into(img_Load);
            Glide.with(this).load(imageUri).override(18, 18).into(img_Load_blur);

        } catch (Exception e) {
            e.printStackTrace();
        }
        matrix_old = img_Load.getMatrix();
        // Enables drag and scale gestures on the main image; the scale callback does nothing.
        img_Load.setOnTouchListener(new MultiTouchListener(new ScaleNumber() {
            @Override
            public void scale(float x, float y) {
            }
        }));
        adapterbigCallback = new AdapterFilterImage.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int clickedPosition) {
                // Sticker borders are hidden first so they are not drawn into the snapshot saved
                // next.
                removeImageViewControll();
                isChange = true;

                if (isChange) {
                    pos = clickedPosition;
                    final ImageData imageData_last = application.selectedImages.get(lastPos);

                    // Captures the frame as it looks now, with filters and stickers, before the
                    // next image replaces it.
                    Bitmap bitmap_frm = getMainFrameBitmap();
                    // Saves into the public external directory named by app_name plus "/Image/";
                    // mkdirs has no effect if it already exists.
                    final String dir = Environment
                            .getExternalStoragePublicDirectory(getString(R.string.app_name) + "/Image/")
                            .getAbsolutePath();
                    File newdir = new File(dir);
                    newdir.mkdirs();
                    // The name has millisecond resolution, so each save gets its own file.
                    String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                    File file = new File(newdir, "IMG" + timeStamp + ".jpeg");
                    String filename = file.getAbsolutePath();
                    if (file.exists()) {
                        file.delete();
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap_frm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        // Only after the write succeeds does the entry at lastPos point at the new
                        // JPEG; on an exception the old path stays.
                        imageData_last.imagePath = filename;
                        imageData_last.imageAlbum = getString(R.string.app_name);
                        application.selectedImages.set(lastPos, imageData_last);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    /*for image filter*/
                    Log.e("If " + lastPos, " : " + clickedPosition);
                    final File fileCurrent = new File(arrayList.get(clickedPosition).imagePath);

                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bmOptions.inJustDecodeBounds = false;
                    bmOptions.inSampleSize = 2;
                    bmOptions.inPurgeable = true;
                    mBitmap = BitmapFactory.decodeFile(fileCurrent.getAbsolutePath(), bmOptions);

                    try {
                        Uri imageUri = FileProvider.getUriForFile(ActivityImageEdit.this, getPackageName() + ".provider",
                                fileCurrent);
                        // Clears any EXIF rotation applied by onFilterSelected to the previous
                        // image.
                        img_Load.setRotation(0);
                        Glide
                                .with(ActivityImageEdit.this)
                                .load(imageUri)
                                .into(img_Load);
                        // Clamps 1 into the listener's scale range; with minimum 0.5 and maximum
                        // 10 the result is 1, undoing any pinch zoom.
                        float current_Scale = Math.max(MultiTouchListener.minimumScale,
                                Math.min(MultiTouchListener.maximumScale, 1));
                        img_Load.setScaleX(current_Scale);// = 1
                        img_Load.setScaleY(current_Scale);// = 1
                        // Moves the view back to the frame's top-left corner, undoing any drag.
                        img_Load.setX(0);
                        img_Load.setY(0);
                        Glide
                                .with(ActivityImageEdit.this)
                                .load(imageUri)
                                .override(18, 18).
                                into(img_Load_blur);
                        // From here lastPos names the image now shown, so the next save writes
                        // over this entry.
                        lastPos = clickedPosition;
                        isChange = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    /*for image filter*/
                    final File fileCurrent = new File(arrayList.get(clickedPosition).imagePath);

                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bmOptions.inJustDecodeBounds = false;
                    bmOptions.inSampleSize = 2;
                    bmOptions.inPurgeable = true;
                    mBitmap = BitmapFactory.decodeFile(fileCurrent.getAbsolutePath(), bmOptions);

                    try {
                        Uri imageUri = FileProvider.getUriForFile(ActivityImageEdit.this, getPackageName() + ".provider",
                                fileCurrent);
                        Glide
                                .with(ActivityImageEdit.this)
                                .load(imageUri)
                                .into(img_Load);
                        Glide
                                .with(ActivityImageEdit.this)
                                .load(imageUri)
                                .into(img_Load_old);
                        Glide
                                .with(ActivityImageEdit.this)
                                .load(imageUri)
                                .override(18, 18).
                                into(img_Load_blur);
                        lastPos = clickedPosition;
                        Log.e("Else " + lastPos, " : " + clickedPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Redraws the image list so it can show the new selection.
                selectedImageAdapter.notifyDataSetChanged();


                // Removes the edit icons from every sticker, leaving only their content in the
                // frame.
                int childCount = flMainFrame.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = flMainFrame.getChildAt(i);
                    if (view instanceof MyAppStickerView) {
                        MyAppStickerView stickerView = (MyAppStickerView) view;
                        stickerView.removeIcon();

                    }
                }
            }
        };
        // The callback above is built before the adapter because the adapter calls it when an item
        // is tapped.
        selectedImageAdapter = new AdapterFilterImage(this, adapterbigCallback);
        rv_Filter = findViewById(R.id.rv_Filter);
        rv_Filter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_Filter.setItemAnimator(new DefaultItemAnimator());
        rv_Filter.setAdapter(selectedImageAdapter);

        /*filter*/
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.if_filter);

        // Mutable ARGB_8888 copy of the decoded filter icon; the icon bitmap itself is what
        // prepareThumbnail scales.
        filteredImage = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        prepareThumbnail(bitmap);


        /*filter*/
        thumbnails = findViewById(R.id.thumbnails);
        GridLayoutManager layoutManager1 = new GridLayoutManager(ActivityImageEdit.this, 1, GridLayoutManager.HORIZONTAL, false);


        thumbnailItemList = new ArrayList<>();
        // Shares thumbnailItemList with prepareThumbnail, which fills that same list in place and
        // then notifies this adapter.
        adapterThumbnails = new AdapterThumbnails(getApplicationContext(), thumbnailItemList, arrayList ,this);
        thumbnails.setLayoutManager(layoutManager1);
        thumbnails.setAdapter(adapterThumbnails);

        ImageView btnBack = findViewById(R.id.imgBack);
        ImageView btnForward = findViewById(R.id.toolbar_done);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without preview mode this runs onBackPressed, which also finishes normally; in
                // preview mode it behaves like done.
                if (!isFromPreview)
                    onBackPressed();
                else
                    done();
            }
        });

        btnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                done();
            }
        });
        findViewById(R.id.fabedit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }
    /**
     * Hides sticker borders and leaves edit mode, saves the frame, then either returns to the caller
     * or opens the video editor.
     */
    private void done() {
        removeImageViewControll();
        application.isEditModeEnable = false;
        loadPreview();
        if (isFromPreview) {
            setResult(RESULT_OK);
            finish();
        }

    }
    /**
     * Reads the file's EXIF orientation and maps it to degrees: ROTATE_90 gives 90, ROTATE_180
     * gives 180, ROTATE_270 gives 270. Any other value, including mirrored orientations and a
     * missing tag, gives 0, and so does any exception while reading.
     */
    public int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {
        int rotate = 0;
        try {

            // Notifies observers of imageUri through the content resolver; the EXIF data is read
            // from the file path, not the Uri.
            context.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Repeats the frame save done on image switch for the entry at lastPos, then, outside preview
     * mode, starts ActivityVideoEdit. This activity stays on the back stack, and a failed write
     * still opens the editor with the old path.
     */
    private void loadPreview() {

        try {
            isChange = true;
            if (isChange) {

                final ImageData imageData_last = application.selectedImages.get(lastPos);
                Bitmap bitmap_frm = getMainFrameBitmap();
                final String dir = Environment
                        .getExternalStoragePublicDirectory(getString(R.string.app_name) + "/Image/")
                        .getAbsolutePath();
                File newdir = new File(dir);
                newdir.mkdirs();
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                File file = new File(newdir, "IMG" + timeStamp + ".jpeg");
                String filename = file.getAbsolutePath();
                if (file.exists()) {
                    file.delete();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap_frm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    imageData_last.imagePath = filename;
                    imageData_last.imageAlbum = getString(R.string.app_name);
                    application.selectedImages.set(lastPos, imageData_last);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ActivityImageEdit.this, ActivityVideoEdit.class);
                if (!isFromPreview) {
                    startActivity(intent);
                }
                isChange = false;
            } else {
                Intent intent = new Intent(ActivityImageEdit.this, ActivityVideoEdit.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        if (isFromPreview)
            done();
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Builds the filter thumbnail list off the main thread: one unfiltered item first, then one
     * per filter in FilterPack. processThumbs applies each filter to its 150 by 150 copy. The
     * list is filled and the adapter notified on the UI thread, which is the only thread that
     * reads the list, and only after bindView has created it.
     */
    public void prepareThumbnail(final Bitmap bitmap) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Bitmap thumbImg;

                // Scales to a fixed 150 by 150 without bilinear filtering, so non-square images
                // are stretched.
                thumbImg = Bitmap.createScaledBitmap(bitmap, 150, 150, false);

                if (thumbImg == null)
                    return;

                // ThumbnailsManager keeps its queue statically, so it is cleared to avoid adding
                // this run to items from an earlier run.
                ThumbnailsManager.clearThumbs();

                // add normal bitmap first
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                thumbnailItem.image = thumbImg;
                ThumbnailsManager.addThumb(thumbnailItem);

                List<Filter> filters = FilterPack.getFilterPack(getApplicationContext());

                for (Filter filter : filters) {
                    ThumbnailItem filterItem = new ThumbnailItem();
                    filterItem.image = thumbImg;
                    filterItem.filter = filter;
                    ThumbnailsManager.addThumb(filterItem);
                }

                final List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(getApplicationContext());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thumbnailItemList.clear();
                        thumbnailItemList.addAll(thumbs);
                        adapterThumbnails.notifyDataSetChanged();
                    }
                });
            }
        };
        new Thread(r).start();
    }

    /**
     * Applies the tapped filter to a fresh copy of mBitmap and shows the result in img_Load. The
     * view is turned by the file's EXIF rotation only when that rotation is nonzero; an image
     * switch resets it to 0. If mBitmap is null, the copy throws and the catch leaves the view
     * unchanged.
     */
    @Override
    public void onFilterSelected(Filter filter) {
        // preview filter
        File fileCurrent = null;
        try {
            fileCurrent = new File(arrayList.get(pos).imagePath);
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                    fileCurrent);
            final int rotate = getCameraPhotoOrientation(this, imageUri, arrayList.get(pos).imagePath);
            Log.d("Rotate", rotate + "");
            exifRotation = rotate;
            if (rotate != 0) {
                img_Load.setRotation(rotate);
            }
                // copy with isMutable true gives processFilter a writable ARGB_8888 bitmap and
                // keeps mBitmap unfiltered for the next choice.
                filteredImage = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
                img_Load.setImageBitmap(filter.processFilter(filteredImage));
            isChange = true;

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 27 adds a new sticker view. It is 140 dp square and centred by
            // offsetting the frame's midpoint by half that size. With a 1080 px wide frame and
            // density 3, 70 dp is 210 px, so x is 540 - 210 = 330 and the width is 420 px.
            if (requestCode == 27 && data != null) {
                final MyAppComponentmodel component = new MyAppComponentmodel();
                component.setPOS_X(flMainFrame.getWidth() / 2 - dpToPx(this,70));
                component.setPOS_Y(flMainFrame.getHeight() / 2 - dpToPx(this,70));
                component.setWIDTH(dpToPx(this,140));
                component.setHEIGHT(dpToPx(this,140));
                component.setROTATION(0f);
                component.setRES_ID(0);
                component.setCOLORTYPE("white");
                component.setTYPE("STICKER");
                final MyAppStickerView stickerView = new MyAppStickerView(this);
                stickerView.setComponentInfo(component);
                flMainFrame.addView(stickerView);
                // Touch events from the sticker come back to onTouchDown, onTouchUp and onEdit of
                // this activity.
                stickerView.setOnTouchCallbackListener(ActivityImageEdit.this);
                stickerView.setBorderVisibility(true);
                isChange=true;
            }
        }
    }
    @Override
    public void onDelete() {

    }
    /**
     * Converts dp to pixels with the system display density and truncates: density 2.75 and size
     * 70 give 192.5, returned as 192. The context argument does not affect the result.
     */
    public static int dpToPx(Context context, int size) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (displayMetrics.density * size);
    }


    @Override
    public void onEdit(View moveableView, String type) {
        // For type "gone" this only records moveableView as the current sticker; any other type
        // calls visibleIs.
        if (type.equals("gone")) {

            if (moveableView != tempstickerview) {
                tempstickerview = moveableView;
            }
        } else {
            visibleIs();
        }
    }

    @Override
    public void onTouchDown(View moveableView) {
        // Touching a different sticker first hides every border, then remembers it as the current
        // sticker.
        if (moveableView != tempstickerview) {
            removeImageViewControll();
            tempstickerview = moveableView;
        }
    }

    @Override
    public void onTouchUp(View moveableView) {
        visibleIs();
    }
    private void visibleIs() {
        if (tempstickerview instanceof MyAppStickerView) {

            final MyAppStickerView myappStickerView = (MyAppStickerView) tempstickerview;
            if (myappStickerView.getColorType().equals("white")) {
            }
        }
    }

    /**
     * Turns off the selection border of every sticker directly inside flMainFrame; other child
     * views are left as they are.
     */
    public void removeImageViewControll() {
        int childCount = flMainFrame.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = flMainFrame.getChildAt(i);
            if (view instanceof MyAppStickerView) {
                MyAppStickerView myappStickerView = (MyAppStickerView) view;
                myappStickerView.setBorderVisibility(false);
            }
        }
    }
    /**
     * Draws flMainFrame into a new ARGB_8888 bitmap of its own size and trims transparent margins.
     * Only areas covered by the image or stickers remain. The frame must have been laid out, since
     * Bitmap.createBitmap throws for a width or height of 0.
     */
    private Bitmap getMainFrameBitmap() {

        flMainFrame.setDrawingCacheEnabled(true);
        flMainFrame.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(flMainFrame.getWidth(), flMainFrame.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        // Starts from fully transparent pixels so uncovered parts of the frame have alpha 0 and
        // are cut off by the crop.
        canvas.drawColor(Color.TRANSPARENT);
        flMainFrame.draw(canvas);

        return cropBitmapTransparency(bmp);

    }

    /**
     * Scans every pixel for the smallest and largest x and y whose alpha is above 0, then crops to
     * that box. In a 4 by 3 bitmap with only (1,1) and (2,1) visible, minX is 1, maxX 2, minY and
     * maxY 1, so the crop is 2 wide and 1 high. Returns null when no pixel is visible.
     */
    Bitmap cropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns ARGB, so shifting by 24 gives alpha; the & 255 drops the sign
                // bits the arithmetic shift copies in for alpha at or above 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // The limits keep their start values (min at full size, max at -1) only when no pixel
        // passed, so max below min means the bitmap is fully transparent.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return   Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }
}
