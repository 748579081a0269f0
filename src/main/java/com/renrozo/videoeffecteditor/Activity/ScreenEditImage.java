/*
 * Shows the images picked on the arrange screen as eight stacked layers with a row of thumbnails,
 * and turns a frame image into a keyed copy with FFmpeg. Tapping a thumbnail shows only the
 * matching layer, and touching a visible layer drags or pinch-zooms it through one matrix shared
 * by every layer. At start the FFmpeg binary is loaded and a colorkey command runs on
 * Activitychooseimage.ImageFrame. On success, openImageSave passes the output to
 * saveVideoToGallery, which copies it to an external path, deletes the first file and loads the
 * copy into imageEdit with Glide. The save button draws fl_content into a bitmap and writes it as
 * PNG into the app's external Files folder.
 */
package com.renrozo.videoeffecteditor.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.squareup.picasso.Picasso;
import com.renrozo.videoeffecteditor.Adapter.AdapterPickedImageHalf;
import com.renrozo.videoeffecteditor.R;
import com.renrozo.videoeffecteditor.Util.BaseActivity;
import com.renrozo.videoeffecteditor.Util.FilesANDDirectory;
import com.renrozo.videoeffecteditor.Util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * The activity is the touch listener for all eight layers and the click callback handed to
 * AdapterPickedImageHalf.
 */
public class ScreenEditImage extends BaseActivity implements View.OnTouchListener, AdapterPickedImageHalf.OnItemClick {
    private static final float MAX_ZOOM = 1.0F;
    private static final float MIN_ZOOM = 1.0F;
    private static final String TAG = "Touch";
    /**
     * Layer k (imageOriginal1 to imageOriginal8) holds picked image k-1 from
     * ActivityArrange.imagePaths1, and only layers up to the list size are filled.
     */
    ImageView imageEdit, imageOriginal1, imageOriginal2, imageOriginal3, imageOriginal4, imageOriginal5,imageOriginal6,imageOriginal7,imageOriginal8,imageBackImage;
    String newFilePath;
    FFmpeg ffmpeg;
    private Bitmap FbitmapO;
    RelativeLayout Main;
    RelativeLayout rl_content;
    RecyclerView rcView;
    /**
     * One matrix serves every layer: onTouch applies it to whichever view was touched, so touching
     * a second layer gives it the transform left by the first.
     */
    Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken when a gesture starts; each move restarts from it, so offsets and
     * scales are measured from the gesture start and are not added up event by event.
     */
    Matrix savedMatrix = new Matrix();
    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * NONE, DRAG or ZOOM; ACTION_DOWN and ACTION_POINTER_DOWN set it, and any finger going up sets
     * it back to NONE.
     */
    int mode = NONE;
    // Remember some things for zooming
    PointF start = new PointF();
    /**
     * Midpoint of the first two fingers at ACTION_POINTER_DOWN, used as the pivot for scaling.
     */
    PointF mid = new PointF();
    /**
     * Finger spacing at ACTION_POINTER_DOWN, the divisor of the zoom ratio.
     */
    float oldDist = 1f;
    LinearLayout _images;
    /**
     * Frame bitmap decoded in maskImage; its alpha decides which pixels of the composed image
     * stay.
     */
    Bitmap mask;
    Button BtnSave;
    /**
     * Static, so its contents outlive this activity instance and are shared by any class that
     * reads it.
     */
    public static HashMap<Integer,View> imagePathHashMap=new HashMap<>();
    /**
     * Output path of the colorkey command, later the source of the copy in saveVideoToGallery.
     */
    String createdVideoPath = "";
    NextOpenActivityType nextOpenActivityType = NextOpenActivityType.NONE;
    /**
     * Becomes true as soon as saveVideoToGallery starts, even when the copy then fails, so a later
     * checkAndOpenEditImageActivity only shows the saved toast.
     */
    boolean isVideoSaved = false;
    int savePosition = 0;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_screen_edit_image);
        imageEdit = findViewById(R.id.imageEdit);
        imageOriginal1 = findViewById(R.id.imageOriginal1);
        imageOriginal2 = findViewById(R.id.imageOriginal2);
        imageOriginal3 = findViewById(R.id.imageOriginal3);
        imageOriginal4 = findViewById(R.id.imageOriginal4);
        imageOriginal5 = findViewById(R.id.imageOriginal5);
        imageOriginal6 = findViewById(R.id.imageOriginal6);
        imageOriginal7 = findViewById(R.id.imageOriginal7);
        imageOriginal8 = findViewById(R.id.imageOriginal8);
        rl_content = findViewById(R.id.rl_content);
        BtnSave = findViewById(R.id.BtnSave);
        Main = findViewById(R.id.Main);
        _images = findViewById(R.id._images);
        // One LayoutParams instance is shared by every thumbnail: width wraps the content and
        // height is 300 pixels.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 300);

        // For a list of n images the matching branch hides layers 1 to n and loads image k into
        // layer k; for 3 images, layers 1 to 3 are hidden and filled and layers 4 to 8 are left as
        // the layout made them. A size of 0, or more than 8, matches no branch, so no layer is
        // loaded.
        if(ActivityArrange.imagePaths1.size()==1)
        {
            imageOriginal1.setVisibility(View.GONE);
            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(0).getImagePath()))
                    .into(imageOriginal1);
        }
        else if(ActivityArrange.imagePaths1.size()==2)
        {
            imageOriginal1.setVisibility(View.GONE);
            imageOriginal2.setVisibility(View.GONE);
                Picasso.with(this)
                        .load(new File(ActivityArrange.imagePaths1.get(0).getImagePath()))
                        .into(imageOriginal1);

                Picasso.with(this)
                        .load(new File(ActivityArrange.imagePaths1.get(1).getImagePath()))
                        .into(imageOriginal2);
        }
        else if(ActivityArrange.imagePaths1.size()==3)
        {
            imageOriginal1.setVisibility(View.GONE);
            imageOriginal2.setVisibility(View.GONE);
            imageOriginal3.setVisibility(View.GONE);
                Picasso.with(this)
                        .load(new File(ActivityArrange.imagePaths1.get(0).getImagePath()))
                        .into(imageOriginal1);

                Picasso.with(this)
                        .load(new File(ActivityArrange.imagePaths1.get(1).getImagePath()))
                        .into(imageOriginal2);

                Picasso.with(this)
                        .load(new File(ActivityArrange.imagePaths1.get(2).getImagePath()))
                        .into(imageOriginal3);
        }
        else if(ActivityArrange.imagePaths1.size()==4)
        {
            imageOriginal1.setVisibility(View.GONE);
            imageOriginal2.setVisibility(View.GONE);
            imageOriginal3.setVisibility(View.GONE);
            imageOriginal4.setVisibility(View.GONE);
                Picasso.with(this)
                        .load(new File(ActivityArrange.imagePaths1.get(0).getImagePath()))
                        .into(imageOriginal1);

                Picasso.with(this)
                        .load(new File(ActivityArrange.imagePaths1.get(1).getImagePath()))
                        .into(imageOriginal2);

                Picasso.with(this)
                        .load(new File(ActivityArrange.imagePaths1.get(2).getImagePath()))
                        .into(imageOriginal3);

                Picasso.with(this)
                        .load(new File(ActivityArrange.imagePaths1.get(3).getImagePath()))
                        .into(imageOriginal4);
        }

        else if(ActivityArrange.imagePaths1.size()==5)
        {
            imageOriginal1.setVisibility(View.GONE);
            imageOriginal2.setVisibility(View.GONE);
            imageOriginal3.setVisibility(View.GONE);
            imageOriginal4.setVisibility(View.GONE);
            imageOriginal5.setVisibility(View.GONE);
            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(0).getImagePath()))
                    .into(imageOriginal1);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(1).getImagePath()))
                    .into(imageOriginal2);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(2).getImagePath()))
                    .into(imageOriginal3);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(3).getImagePath()))
                    .into(imageOriginal4);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(4).getImagePath()))
                    .into(imageOriginal5);
        }
        else if(ActivityArrange.imagePaths1.size()==6)
        {
            imageOriginal1.setVisibility(View.GONE);
            imageOriginal2.setVisibility(View.GONE);
            imageOriginal3.setVisibility(View.GONE);
            imageOriginal4.setVisibility(View.GONE);
            imageOriginal5.setVisibility(View.GONE);
            imageOriginal6.setVisibility(View.GONE);
            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(0).getImagePath()))
                    .into(imageOriginal1);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(1).getImagePath()))
                    .into(imageOriginal2);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(2).getImagePath()))
                    .into(imageOriginal3);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(3).getImagePath()))
                    .into(imageOriginal4);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(4).getImagePath()))
                    .into(imageOriginal5);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(5).getImagePath()))
                    .into(imageOriginal6);
        }
        else if(ActivityArrange.imagePaths1.size()==7)
        {
            imageOriginal1.setVisibility(View.GONE);
            imageOriginal2.setVisibility(View.GONE);
            imageOriginal3.setVisibility(View.GONE);
            imageOriginal4.setVisibility(View.GONE);
            imageOriginal5.setVisibility(View.GONE);
            imageOriginal6.setVisibility(View.GONE);
            imageOriginal7.setVisibility(View.GONE);
            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(0).getImagePath()))
                    .into(imageOriginal1);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(1).getImagePath()))
                    .into(imageOriginal2);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(2).getImagePath()))
                    .into(imageOriginal3);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(3).getImagePath()))
                    .into(imageOriginal4);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(4).getImagePath()))
                    .into(imageOriginal5);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(5).getImagePath()))
                    .into(imageOriginal6);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(6).getImagePath()))
                    .into(imageOriginal7);
        }
        else if(ActivityArrange.imagePaths1.size()==8)
        {
            imageOriginal1.setVisibility(View.GONE);
            imageOriginal2.setVisibility(View.GONE);
            imageOriginal3.setVisibility(View.GONE);
            imageOriginal4.setVisibility(View.GONE);
            imageOriginal5.setVisibility(View.GONE);
            imageOriginal6.setVisibility(View.GONE);
            imageOriginal7.setVisibility(View.GONE);
            imageOriginal8.setVisibility(View.GONE);
            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(0).getImagePath()))
                    .into(imageOriginal1);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(1).getImagePath()))
                    .into(imageOriginal2);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(2).getImagePath()))
                    .into(imageOriginal3);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(3).getImagePath()))
                    .into(imageOriginal4);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(4).getImagePath()))
                    .into(imageOriginal5);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(5).getImagePath()))
                    .into(imageOriginal6);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(6).getImagePath()))
                    .into(imageOriginal7);

            Picasso.with(this)
                    .load(new File(ActivityArrange.imagePaths1.get(7).getImagePath()))
                    .into(imageOriginal8);
        }
        // Thumbnail ids are their 1-based positions (set in the loop below), so case k shows layer
        // k, hides the other seven and toasts k; an id outside 1 to 8 changes nothing.
        View.OnClickListener myListener = new View.OnClickListener(){
            public void onClick(View v){
                switch(v.getId()){
                    case 1:
                        imageOriginal1.setVisibility(View.VISIBLE);
                        imageOriginal2.setVisibility(View.GONE);
                        imageOriginal3.setVisibility(View.GONE);
                        imageOriginal4.setVisibility(View.GONE);
                        imageOriginal5.setVisibility(View.GONE);
                        imageOriginal6.setVisibility(View.GONE);
                        imageOriginal7.setVisibility(View.GONE);
                        imageOriginal8.setVisibility(View.GONE);
                        Toast.makeText(ScreenEditImage.this,"1",Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        imageOriginal1.setVisibility(View.GONE);
                        imageOriginal2.setVisibility(View.VISIBLE);
                        imageOriginal3.setVisibility(View.GONE);
                        imageOriginal4.setVisibility(View.GONE);
                        imageOriginal5.setVisibility(View.GONE);
                        imageOriginal6.setVisibility(View.GONE);
                        imageOriginal7.setVisibility(View.GONE);
                        imageOriginal8.setVisibility(View.GONE);
                        Toast.makeText(ScreenEditImage.this,"2",Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        imageOriginal1.setVisibility(View.GONE);
                        imageOriginal2.setVisibility(View.GONE);
                        imageOriginal3.setVisibility(View.VISIBLE);
                        imageOriginal4.setVisibility(View.GONE);
                        imageOriginal5.setVisibility(View.GONE);
                        imageOriginal6.setVisibility(View.GONE);
                        imageOriginal7.setVisibility(View.GONE);
                        imageOriginal8.setVisibility(View.GONE);
                        Toast.makeText(ScreenEditImage.this,"3",Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        imageOriginal1.setVisibility(View.GONE);
                        imageOriginal2.setVisibility(View.GONE);
                        imageOriginal3.setVisibility(View.GONE);
                        imageOriginal4.setVisibility(View.VISIBLE);
                        imageOriginal5.setVisibility(View.GONE);
                        imageOriginal6.setVisibility(View.GONE);
                        imageOriginal7.setVisibility(View.GONE);
                        imageOriginal8.setVisibility(View.GONE);
                        Toast.makeText(ScreenEditImage.this,"4",Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        imageOriginal1.setVisibility(View.GONE);
                        imageOriginal2.setVisibility(View.GONE);
                        imageOriginal3.setVisibility(View.GONE);
                        imageOriginal4.setVisibility(View.GONE);
                        imageOriginal5.setVisibility(View.VISIBLE);
                        imageOriginal6.setVisibility(View.GONE);
                        imageOriginal7.setVisibility(View.GONE);
                        imageOriginal8.setVisibility(View.GONE);
                        Toast.makeText(ScreenEditImage.this,"5",Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        imageOriginal1.setVisibility(View.GONE);
                        imageOriginal2.setVisibility(View.GONE);
                        imageOriginal3.setVisibility(View.GONE);
                        imageOriginal4.setVisibility(View.GONE);
                        imageOriginal5.setVisibility(View.GONE);
                        imageOriginal6.setVisibility(View.VISIBLE);
                        imageOriginal7.setVisibility(View.GONE);
                        imageOriginal8.setVisibility(View.GONE);
                        Toast.makeText(ScreenEditImage.this,"6",Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        imageOriginal1.setVisibility(View.GONE);
                        imageOriginal2.setVisibility(View.GONE);
                        imageOriginal3.setVisibility(View.GONE);
                        imageOriginal4.setVisibility(View.GONE);
                        imageOriginal5.setVisibility(View.GONE);
                        imageOriginal6.setVisibility(View.GONE);
                        imageOriginal7.setVisibility(View.VISIBLE);
                        imageOriginal8.setVisibility(View.GONE);
                        Toast.makeText(ScreenEditImage.this,"7",Toast.LENGTH_SHORT).show();
                        break;
                    case 8:
                        imageOriginal1.setVisibility(View.GONE);
                        imageOriginal2.setVisibility(View.GONE);
                        imageOriginal3.setVisibility(View.GONE);
                        imageOriginal4.setVisibility(View.GONE);
                        imageOriginal5.setVisibility(View.GONE);
                        imageOriginal6.setVisibility(View.GONE);
                        imageOriginal7.setVisibility(View.GONE);
                        imageOriginal8.setVisibility(View.VISIBLE);
                        Toast.makeText(ScreenEditImage.this,"8",Toast.LENGTH_SHORT).show();
                        break;
                    }
            }
        };
       // One thumbnail per picked image is added to _images in list order, and Picasso fills each
       // from its file path.
       for (int i=0;i<ActivityArrange.imagePaths1.size();i++)
        {

                ImageView imageView = new ImageView(this);
                // Id i+1 is the link to the switch in myListener, so the first thumbnail gets id 1
                // and shows layer 1.
                imageView.setId(i+1);
                Picasso.with(this)
                        .load(new File(ActivityArrange.imagePaths1.get(i).getImagePath()))
                        .into(imageView);
                imageView.setOnClickListener(myListener);
                imageView.setAdjustViewBounds(true);
                // Setting margins on the shared lp1 each time is harmless, as every thumbnail gets
                // the same 10-pixel left and right margins.
                lp1.setMargins(10,0,10,0);
                imageView.setLayoutParams(lp1);
                _images.addView(imageView);

        }
        imageBackImage = findViewById(R.id.imageBackImage);
        rcView = findViewById(R.id.rcView);
        rcView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets Activitychooseimage.imagesPicked, and clicks come back to onItemClick
        // on this activity.
        AdapterPickedImageHalf pickedImagesAdapter = new AdapterPickedImageHalf(Activitychooseimage.imagesPicked, this, this);
        rcView.setAdapter(pickedImagesAdapter);
        // Every layer sends its touches to onTouch, which drives the shared matrix.
        imageOriginal1.setOnTouchListener(this);
        imageOriginal2.setOnTouchListener(this);
        imageOriginal3.setOnTouchListener(this);
        imageOriginal4.setOnTouchListener(this);
        imageOriginal5.setOnTouchListener(this);
        imageOriginal6.setOnTouchListener(this);
        imageOriginal7.setOnTouchListener(this);
        imageOriginal8.setOnTouchListener(this);

        // The application context is passed, so the FFmpeg instance is not tied to this activity's
        // lifetime.
        ffmpeg = FFmpeg.getInstance(getApplicationContext());
        loadFFMpegBinary();
        createdVideoPath = Utils.getOutputFileNameForImage(this);
        // ffmpeg's colorkey filter takes color:similarity:blend, here with similarity 0.3 and
        // blend 0.5, so pixels close to the given color turn transparent; the filtered stream,
        // labelled im_ovrly, is the only one mapped to createdVideoPath.
        String createCommand[] = new String[] {"-i", Activitychooseimage.ImageFrame,

                "-filter_complex", "[0]colorkey=0x2DB21A:0.3:0.5[im_ovrly]",

                "-map", "[im_ovrly]", "-flags", "+global_header", createdVideoPath};
        // Only a successful run leads on to openImageSave and the copy; a failure is only logged.
        execFFmpegBinary(createCommand);

        BtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fl_content is drawn as it is now on screen, so layer visibility and the matrix
                // applied by onTouch appear in the saved image.
                storeImage(screenShot(findViewById(R.id.fl_content)));
                Toast.makeText(ScreenEditImage.this, "Image Saved", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Writes the bitmap to the path from getOutputMediaFile. A null path means the folder could
     * not be made, and the method returns without writing.
     */
    private void storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d(TAG,
                    "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // For PNG, Android ignores the quality argument, as the format is lossless.
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
    }
    /**
     * Builds the path <external storage>/Android/data/<package>/Files/MI_<ddMMyyyy_HHmm>.jpg,
     * creating the folder if needed, and returns null only when that creation fails. The file
     * itself is not created here.
     */
    private  File getOutputMediaFile(){
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()+"/Android/data/"
                +getApplicationContext().getPackageName()
                +"/Files");
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        File mediaFile;
        String mImageName="MI_"+ timeStamp +".jpg";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }

    /**
     * Lays v out at its LayoutParams size, then draws it onto a new ARGB_8888 bitmap of the width
     * and height given.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
        v.draw(c);
        return b;
    }
    /**
     * Takes the view's current laid-out size; before layout that size is 0, and
     * Bitmap.createBitmap rejects a zero width or height with IllegalArgumentException.
     */
    public Bitmap screenShot(FrameLayout view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * The load callbacks only log. FFmpegNotSupportedException, thrown for a device the library
     * cannot serve, is caught and logged here as well.
     */
    public void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new FFmpegLoadBinaryResponseHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {
                    Log.e("Fail to Load Libarary", "sdsf");
                }

                @Override
                public void onSuccess() {
                    Log.e("Sucess to Load Libarary", "sdsf");
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.e("Fail to Load Libarary", "" + e);
        }
    }

    /**
     * Runs one FFmpeg command asynchronously; success calls openImageSave. If another command is
     * running, FFmpegCommandAlreadyRunningException is printed and this command is not run.
     */
    public void execFFmpegBinary(final String[] command) {
        try {
            Log.e("CheccCC", "" + command);
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    Log.d("Success", "Video completed");
                    openImageSave();
                }

                @Override
                public void onProgress(String s) {
                    super.onProgress(s);
                    Log.e(" FFMPEG onProgress :", s);
                    // The lookbehind takes the digits, colons and dots after "time=" in a progress
                    // line; from "frame=10 time=00:00:01.23 bitrate=" it yields "00:00:01.23".
                    final String reg = "(?<=time=)[\\d:.]*";

                    Scanner sc = new Scanner(s);
                    // A horizon of 0 lets the scanner search the whole line; with no "time=" the
                    // result is null and only that null is logged.
                    String time = sc.findWithinHorizon(Pattern.compile(reg), 0);
                    Log.e("CheckMax", "" + time);
                    if (time != null) {
                        Log.e("CheckMax12", "" + time.split(":"));
                    }
                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    Log.e(" FFMPEG Failed :", s);

                }


                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    Log.d("Finish", "Video finished");
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Handle if FFmpeg is already running
            e.printStackTrace();
        }

    }

    /**
     * Stops any FFmpeg process still running, then moves on to the copy step with the command's
     * output path.
     */
    void openImageSave(){
        ffmpeg.killRunningProcesses();
        checkAndOpenEditImageActivity(createdVideoPath);
    }
    /**
     * Records SAVED_VIDEO as the next activity type. The copy runs only the first time; later
     * calls just toast the path.
     */
    public void checkAndOpenEditImageActivity(String outputFilePath) {
        nextOpenActivityType = NextOpenActivityType.SAVED_VIDEO;

        if (isVideoSaved) {
            Toast.makeText(this, getString(R.string.video_is_saved) + " " + outputFilePath, Toast.LENGTH_SHORT).show();
        } else {
            saveVideoToGallery(outputFilePath);
            Toast.makeText(this, "Video Saved to " + outputFilePath, Toast.LENGTH_SHORT).show();
        }
    }
    void saveVideoToGallery(String path) {
        // Set before the copy, so even a failed copy counts as saved for later calls.
        isVideoSaved = true;
        newFilePath = Utils.getExternalOutputFileNameForImage(this);
        // A failed copy keeps the keyed frame where it is.
        if (!Utils.copyFile(path, newFilePath)) {
            return;
        }
        // The copy is announced only after it succeeds, and the first file is deleted after that;
        // the delete result is only logged.
        Utils.broadcastForFileSave(this, new File(newFilePath));
        Log.d("Deleted", ""+new File(path).delete());

        Log.d("Pathhhh",newFilePath);
        // The application's Glide, as the user may have left this screen before FFmpeg finished.
        Glide.with(getApplicationContext()).load(new File(newFilePath)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Runs when Glide has decoded the copy, which may come after the user has left
                // this screen.
                imageEdit.setImageBitmap(resource);
                // The frame's width matches its parent and its height comes from pxToDp; a
                // 1000-pixel-high bitmap gives a height of 562.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenEditImage.pxToDp(resource.getHeight()));
                rl_content.setLayoutParams(params);
                // Layer 1 is shown over the result even if no thumbnail was tapped.
                imageOriginal1.setVisibility(View.VISIBLE);
            }
        });
    }


    void maskImage12(int position) {
        String simages = FilesANDDirectory.simages;
        String fileName=position+".jpg";
        BitmapFactory.decodeFile(simages+"/"+fileName);

    }

    /**
     * Composes picked image number position (from FilesANDDirectory.simages) on a white background
     * cut to the frame's shape, and shows the result in layer 1. It needs all three decodes to
     * succeed.
     */
    void maskImage(int position) {
        String simages = FilesANDDirectory.simages;
        String fileName=position+".jpg";

        Bitmap src = BitmapFactory.decodeFile(simages+"/"+fileName);
        Bitmap whiteBackground = BitmapFactory.decodeResource(this.getResources(), R.drawable.whitebgsmall);
        mask = BitmapFactory.decodeFile(String.valueOf(new File(Activitychooseimage.ImageFrame)));
        // Scale factor that makes the mask as tall as the source. For example, a 600 high source
        // and a 1200x800 mask give maskScale 0.75 and width 900.
        int sourceHeight = src.getHeight();
        float maskScale = (float) sourceHeight / mask.getHeight();
        int scaledMaskWidth = (int) (mask.getWidth() * maskScale);

        // The white drawable is scaled to the mask's scaled width and the source's height, and the
        // canvas draws into that scaled copy.
        Bitmap result = Bitmap.createScaledBitmap(whiteBackground, scaledMaskWidth, src.getHeight(), true);
        Canvas canvas = new Canvas(result);
        int canvasWidth = canvas.getWidth();
        // The gap between the unscaled background width and the canvas width becomes the source's
        // x position; a 1000-wide background on a 900-wide canvas puts the source at x=100.
        int sourceOffset = whiteBackground.getWidth() - canvasWidth;


        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the pixels already drawn only where the mask is opaque, multiplying their
        // alpha by the mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The source must be drawn before the mask, since DST_IN cuts only what is already on the
        // canvas.
        canvas.drawBitmap(src, sourceOffset,0, null);
        canvas.drawBitmap(mask, 0, 0, paint);

        paint.setXfermode(null);

        imageOriginal1.setImageBitmap(result);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast holds because only the eight ImageView layers get this listener.
        ImageView view = (ImageView )v ;
        // setImageMatrix only takes effect with the MATRIX scale type.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        float scale;

        dumpEvent(event);
        // Handle touch events here...

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                Log.d(TAG, "mode=DRAG" ); // write to LogCat
                mode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; a finger still down then moves nothing until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                Log.d(TAG, "mode=NONE" );
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                Log.d(TAG, "oldDist=" + oldDist);
                // Below 5 pixels of spacing, zoom is not started, which keeps a tiny oldDist from
                // turning small moves into huge scale ratios.
                if (oldDist > 5f) {
                    savedMatrix.set(matrix);

                    midPoint(mid, event);
                    mode = ZOOM;
                    Log.d(TAG, "mode=ZOOM" );
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is measured from the first touch: a start of (100,200) and a
                    // current point of (130,180) translate the saved matrix by (30,-20).
                    matrix.postTranslate(event.getX() - start.x, event.getY()
                            - start.y); // apply the translation
                }
                else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    Log.d(TAG, "newDist=" + newDist);
                    if (newDist > 5f) {
                        matrix.set(savedMatrix);
                        // The ratio scales the saved matrix about the midpoint: fingers 200 pixels
                        // apart at the start and 300 now give a scale of 1.5.
                        scale = newDist/oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y); // apply the scale
                    }
                }
                break;
        }
        // Applied on every event, including NONE, so a touched layer always takes the shared
        // matrix at once.
        view.setImageMatrix(matrix); //  display
        // Returning true keeps the later events of this gesture coming to this listener.
        return true; // indicate event was handled
    }

    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1; fingers at (0,0) and (30,40) give 50.
        // It is only called on a pointer-down or in ZOOM mode, when at least two pointers exist.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Average of the first two pointers' coordinates, written into the given point and not
        // into a new one.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /** Show an event in the LogCat view, for debugging */
    private void dumpEvent(MotionEvent event) {
        // The array index is the masked action code, so 0 to 6 line up with MotionEvent's DOWN to
        // POINTER_UP.
        String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
                "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_" ).append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN
                || actionCode == MotionEvent.ACTION_POINTER_UP) {
            // Shifting the action right by ACTION_POINTER_ID_SHIFT gives the index of the finger
            // that went down or up.
            sb.append("(pid " ).append(action >>
                    MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")" );
        }
        sb.append("[" );
        // Each pointer is added as "#index(pid id)=x,y", separated by semicolons.
        for ( int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#" ).append(i);
            sb.append("(pid " ).append(event.getPointerId(i));
            sb.append(")=" ).append(( int ) event.getX(i));
            sb.append("," ).append(( int ) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";" );
        }
        sb.append("]" );
        Log.d("Touch Events ---------" , sb.toString());
    }

    /**
     * Thumbnail clicks from the RecyclerView adapter have no effect on this screen.
     */
    @Override
    public void onItemClick(int position) {


    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Re-enabling the static rl_next button on Activitychooseimage runs after the default back
        // handling.
        Activitychooseimage.rl_next.setEnabled(true);
    }

    /**
     * Divides by a fixed constant, not by the display density, and truncates toward zero; 1000
     * becomes 562.
     */
    public static int pxToDp(int px) {
        return (int) (px  / 1.7777778F);
    }
}
