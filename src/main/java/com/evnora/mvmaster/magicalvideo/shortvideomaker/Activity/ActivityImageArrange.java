/*
 * Screen for putting the selected images in order by dragging them in a two-column grid. It takes
 * its list from the selectimgmodel singleton and hands that same list reference to the adapter.
 * ItemTouchHelper starts a drag when the adapter calls requestDrag through this activity. On Next,
 * the list is written back to the singleton and copied into MyApplication.selectedImages as
 * ImageData paths in the current order. ActivityImageEdit opens only when more than one image is
 * present.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterImage;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.ImageData;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.imagemodel;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.selectimgmodel;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.renrozo.videoeffecteditor.Extra.ItemMoveCallback;
import com.renrozo.videoeffecteditor.StartDragListener;

import java.util.ArrayList;

public class ActivityImageArrange extends AppCompatActivity implements StartDragListener {

    @BindView(R.id.img_recycler)
    RecyclerView img_recycler;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvNext)
    ImageView imgNext;

    private MyApplication application;
    public boolean isFromPreview = false;
    AdapterImage adapter;
    ItemTouchHelper touchHelper;

    ArrayList<imagemodel> imageList = new ArrayList<>();
    ArrayList<ImageData> newImageList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_arrange);
        ButterKnife.bind(this);

        application = MyApplication.getInstance();

        // Plain assignment, so this screen and the singleton share one list object rather than a
        // copy.
        imageList = selectimgmodel.getInstance().AddImgList;

        Log.d("Array",""+imageList);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // With a null or empty list, no adapter or touch helper is created and the grid stays
        // blank.
        if(imageList != null && imageList.size()>0) {
            adapter = new AdapterImage(imageList, this, this);
            img_recycler.setLayoutManager(new GridLayoutManager(this, 2));
            img_recycler.setItemAnimator(new DefaultItemAnimator());

            // The callback wraps the adapter, so drag moves reported by ItemTouchHelper reach the
            // adapter; the activity itself is passed in as the StartDragListener.
            ItemMoveCallback callback = new ItemMoveCallback(adapter);

            touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(img_recycler);
            img_recycler.setAdapter(adapter);
        }

        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    Log.d("newArray",""+imageList);
                    selectimgmodel.getInstance().AddImgList = imageList;

                    // Rebuilt from scratch on each tap, so repeated taps never add duplicates; for
                    // example, 3 arranged images give exactly 3 ImageData entries.
                    application.selectedImages.clear();
                    for (int i = 0; i < imageList.size(); i++) {
                        ImageData data = new ImageData();
                        data.setImagePath(imageList.get(i).path);
                        application.selectedImages.add(data);
                    }

                    // The size must be over 1: with 2 images the editor opens, and with 1 the
                    // alert is shown.
                    if (application.selectedImages.size() > 1) {

                        Intent intent = new Intent(ActivityImageArrange.this, ActivityImageEdit.class);

                        startActivity(intent);

                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityImageArrange.this);
                        builder.setTitle("Alert !");
                        builder.setMessage("Required more than 2 images.");
                        builder.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.show();
                    }
                } catch (Exception e) {

                    Toast.makeText(application, "No Images Found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag on the row the adapter asked for, through the helper created in onCreate.
        touchHelper.startDrag(viewHolder);
    }
}
