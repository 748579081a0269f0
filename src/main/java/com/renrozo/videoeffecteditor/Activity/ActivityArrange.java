/*
 * Shows the pictures picked on the previous screen in a two-column grid whose rows can be dragged.
 * When Next is tapped, a background task turns each picture into a 720 by 1280 JPEG frame. Each
 * frame is the picture fitted inside the frame size and drawn over a blurred, center-cropped copy
 * of itself, then saved as its index plus .jpg in FilesANDDirectory.simages. If every picture
 * yields a path, the static imagePaths1 list is filled with those paths in the same order and
 * Activitycreatevideo is started. The list being processed is the same object as
 * Activitychooseimage.imagesPicked, read in whatever order it holds when Next is tapped.
 */
package com.renrozo.videoeffecteditor.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renrozo.videoeffecteditor.Adapter.AdapterCropFull;
import com.renrozo.videoeffecteditor.Crop.Function;
import com.renrozo.videoeffecteditor.Crop.ImagePath;
import com.renrozo.videoeffecteditor.Extra.FastBlur;
import com.renrozo.videoeffecteditor.Extra.ItemMoveCallback;
import com.renrozo.videoeffecteditor.GetsetClass.EffectGetsetClass;
import com.renrozo.videoeffecteditor.GetsetClass.ImageSelect;
import com.renrozo.videoeffecteditor.R;
import com.renrozo.videoeffecteditor.StartDragListener;
import com.renrozo.videoeffecteditor.Util.BaseActivity;
import com.renrozo.videoeffecteditor.Util.FilesANDDirectory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class ActivityArrange extends BaseActivity implements StartDragListener {
    AdapterCropFull adapterCropFull;
    public static TextView txtHeaderLoading;
    ImageView iv_back;
    public static LinearLayout rl_next;
    public static ProgressBar progress_crop;
    /**
     * Static, so it outlives this activity: cleared in onCreate and filled in onPostExecute with
     * one path per saved frame, in picture order.
     */
    public static ArrayList<ImagePath> imagePaths1 = new ArrayList<>();
    ArrayList<ImageSelect> ArrimagePhoto;
    RecyclerView RV_Pic;
    TextView titleappbar;
    EffectGetsetClass effectGetsetClass;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    ArrayList<String> imagespath = new ArrayList<>();
    /**
     * Portrait frame size used for the crop, the fit and the final rescale of every saved frame.
     */
    int VIDEO_HEIGHT = 1280, VIDEO_WIDTH = 720;
    TextView txtLoading;
    ProgressDialog pd;
    ItemTouchHelper touchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_crop);
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        // Cleared so that paths from an earlier visit are not kept next to the new ones.
        imagePaths1.clear();
        effectGetsetClass = selectedEffectClass;
        RV_Pic = findViewById(R.id.RV_Pic);
        iv_back = findViewById(R.id.iv_back);
        rl_next = findViewById(R.id.rl_next);
        progress_crop = findViewById(R.id.progress_crop);
        titleappbar = findViewById(R.id.titleappbar);
        txtHeaderLoading = findViewById(R.id.txtHeaderLoading);
        txtLoading = findViewById(R.id.txtLoading);
        // The same list object as Activitychooseimage.imagesPicked rather than a copy, so the
        // adapter and the save loop both work on it.
        ArrimagePhoto = Activitychooseimage.imagesPicked;
        txtLoading.setVisibility(View.GONE);
        RV_Pic.setVisibility(View.VISIBLE);
        pd = new ProgressDialog(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        RV_Pic.setLayoutManager(mLayoutManager);
        try {
            // With no pictures, no adapter or touch helper is made, so the grid stays empty and
            // touchHelper stays null.
            if (ArrimagePhoto.size() > 0) {
                adapterCropFull = new AdapterCropFull(this, ArrimagePhoto, this);
                RV_Pic.setItemAnimator(new DefaultItemAnimator());
                // The callback built from the adapter sets the drag behavior, and attaching the
                // helper to the grid makes that behavior active.
                ItemTouchHelper.Callback callback = new ItemMoveCallback(adapterCropFull);
                touchHelper = new ItemTouchHelper(callback);
                touchHelper.attachToRecyclerView(RV_Pic);
                RV_Pic.setAdapter(adapterCropFull);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleappbar.setText("Selected Images");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NextScreenAsynctask().execute();
            }
        });
    }


    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }


    // Draws the frame fitted to the video size on top of a blurred copy of the background bitmap.
    public static Bitmap convertSameSizeNew(Bitmap frame, Bitmap background, int videoWidth, int videoHeight, Activity activity) {
        // The blurred copy becomes the canvas the frame is drawn onto, so the result has whatever
        // size doBlur returns; the caller rescales it afterwards.
        Bitmap result = FastBlur.doBlur(background, 25, true, activity);
        Canvas canvas = new Canvas(result);
        final Paint paint = new Paint();
        float originalWidth = frame.getWidth();
        float originalHeight = frame.getHeight();
        Matrix transformation = new Matrix();
        // Example for a 720 by 1280 video: a 1000 by 1000 frame gets scale 0.72 and is drawn 720
        // by 720 with yTranslation (1280 - 720) / 2 = 280. A 1000 by 4000 frame at 0.72 would be
        // 2880 tall, giving -800, so it switches to heightScale 0.32 and is drawn 320 by 1280 with
        // xTranslation 200.
        float scale = videoWidth / originalWidth;
        float heightScale = videoHeight / originalHeight;
        float xTranslation = 0.0f;
        float yTranslation = (videoHeight - originalHeight * scale) / 2.0f;
        // When the width-fitted image is taller than the video, it is fitted to the height and
        // centred horizontally instead.
        if (yTranslation < 0) {
            scale = heightScale;
            xTranslation = (videoWidth - originalWidth * heightScale) / 2.0f;
            yTranslation = 0;
        }
        // postTranslate followed by preScale gives a matrix that scales first and translates
        // after, so the offsets are in output pixels.
        transformation.postTranslate(xTranslation, yTranslation);
        transformation.preScale(scale, scale);
        canvas.drawBitmap(frame, transformation, paint);
        return result;
    }


    // Decodes the image and rotates it according to its EXIF orientation; returns null on failure.
    public static Bitmap checkBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: it fills options.outWidth and outHeight without decoding pixels, and
        // these values are later used as the crop size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // A full decode with default options, so its size equals the bounds read above. A file
        // that cannot be decoded gives null, and the getWidth call below then throws and is
        // caught.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options2);
        try {
            Matrix matrix = new Matrix();
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A missing or unreadable EXIF block counts as normal orientation, so no rotation is
            // applied.
            int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) : ExifInterface.ORIENTATION_NORMAL;
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                rotationAngle = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotationAngle = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotationAngle = 270;
            // Rotation is about the image center, and createBitmap below applies the matrix to the
            // whole image, so a 90 or 270 degree turn swaps width and height. Catching Throwable
            // also covers running out of memory on a large picture.
            matrix.setRotate(rotationAngle, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        return bitmap;
    }

    class NextScreenAsynctask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Next stays disabled while the task runs, so a second task cannot start;
                // onPostExecute enables it again.
                rl_next.setEnabled(false);
                pd.setMessage("loading data...");
                // The user cannot dismiss the dialog while frames are being written.
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {
            // Fresh lists are made on each run, so a second tap on Next does not add to the paths
            // from the first.
            bitmaps.clear();
            bitmaps = new ArrayList<>();
            imagespath = new ArrayList<>();
            try {
                Bitmap orgImage, scaleCenterImage, resultBitmapUSE;
                for (int i = 0; i < ArrimagePhoto.size(); i++) {
                    // A null from checkBitmap makes scaleCenterCrop throw, which ends the whole
                    // loop through the outer catch.
                    orgImage = checkBitmap(ArrimagePhoto.get(i).getPath());
                    scaleCenterImage = scaleCenterCrop(orgImage, VIDEO_WIDTH, VIDEO_HEIGHT);
                    resultBitmapUSE = convertSameSizeNew(orgImage, scaleCenterImage, VIDEO_WIDTH, VIDEO_HEIGHT, ActivityArrange.this);
                    // Forces the result to exactly 720 by 1280, without filtering, whatever size
                    // the blurred canvas had.
                    Bitmap aframe = Bitmap.createScaledBitmap(resultBitmapUSE, VIDEO_WIDTH, VIDEO_HEIGHT, false);
                    File framesDirectory = new File(FilesANDDirectory.simages);
                    // Locale.US keeps the digits ASCII, giving 0.jpg, 1.jpg and so on, the same
                    // names rebuilt in onPostExecute.
                    File newFile = new File(framesDirectory, String.format(Locale.US, "%d.jpg", i));
                    OutputStream fOut = null;
                    try {
                        // A frame left from an earlier run under the same index is removed before
                        // the new one is written.
                        if (newFile.exists()) {
                            newFile.delete();
                        }
                        // The path is recorded before the stream opens, so a picture whose file
                        // cannot be written still counts toward the size check in onPostExecute.
                        // imagespath.get(i) below matches index i only because one path is added
                        // per iteration.
                        imagespath.add(newFile.getAbsolutePath());
                        fOut = new FileOutputStream(newFile);
                        // Quality 100 is the top of the 0 to 100 JPEG scale.
                        aframe.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        Function.SaveFileName(imagespath.get(i), aframe);
                        fOut.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused; onPostExecute reads imagespath instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (ArrimagePhoto.size() != 0) {
                    // Only when every picture was decoded: a failed one stops the loop above.
                    if (imagespath.size() == ArrimagePhoto.size()) {
                        for (int a = 0; a < ArrimagePhoto.size(); a++) {
                            // Paths are rebuilt from the directory and index rather than copied
                            // from imagespath, using the same index.jpg naming as the save loop.
                            String dirname = FilesANDDirectory.simages;
                            String filename = a + ".jpg";
                            ImagePath img = new ImagePath();
                            img.setImagePath(dirname + "/" + filename);
                            imagePaths1.add(img);
                        }
                        try {
                            // finish removes this screen, so going back from the video screen
                            // skips it.
                            Intent sortIntent = new Intent(ActivityArrange.this, Activitycreatevideo.class);
                            startActivity(sortIntent);
                            finish();

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog goes before the screen closes, and a screen that opened nothing is usable
            // again.
            pd.dismiss();
            rl_next.setEnabled(true);
        }
    }

    /**
     * Scales the source by the larger of the two ratios so it covers the target, centers it, and
     * lets the overflow be clipped. Example: 1000 by 1000 into 720 by 1280 gives ratios 0.72 and
     * 1.28, so scale 1.28, a 1280 by 1280 rect, left -280 and top 0. A source already at the
     * target size is returned as the same object.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if (sourceWidth == newWidth && sourceHeight == newHeight) {
            return source;
        }
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        // The new bitmap takes the source's pixel config, and a null source rect draws the whole
        // source into targetRect.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);
        return dest;
    }
}
