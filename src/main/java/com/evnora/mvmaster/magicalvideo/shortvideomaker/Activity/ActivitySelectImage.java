/*
 * Lets the user pick images from albums to build a video. An album list, a three-column image grid
 * and a strip of chosen images all read the shared selection held by MyApplication, and each
 * adapter's click callback refreshes the other views and the count label. A vertical sliding panel
 * holds the chosen strip: expanding it turns that strip into a three-column grid and hides the
 * main area, and collapsing turns it back into a horizontal row. The toolbar Done button copies
 * the chosen paths into selectimgmodel and opens ActivityImageArrange, while the menu Done action
 * opens ActivityImageEdit instead.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterAlbumById;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterImageByAlbum;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterSelectedImage;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Interface.OnItemClickListner;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.imagemodel;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Model.selectimgmodel;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.View.ExpandIconView;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.View.VerticalSlidingPanel;

import java.util.ArrayList;

public class ActivitySelectImage extends AppCompatActivity implements VerticalSlidingPanel.PanelSlideListener {
    /**
     * Only the presence of this key in the launching intent matters, because onCreate checks it
     * with hasExtra, so any value marks the screen as opened from preview.
     */
    public static final String EXTRA_FROM_PREVIEW = "extra_from_preview";
    private AdapterAlbumById albumAdapter;
    private AdapterImageByAlbum albumImagesAdapter;
    private Button btnClear;
    private ExpandIconView expandIcon;
    ImageView imgBack;
    /**
     * When true, back and menu Done finish with RESULT_OK instead of clearing the selection or
     * opening the editor, and the Clear menu item is removed.
     */
    public boolean isFromPreview = false;
    /**
     * Set in onPause and read once in onResume, so the views are refreshed only on a return from
     * another screen and not on the first resume after onCreate.
     */
    boolean isPause = false;
    private MyApplication application;
    private VerticalSlidingPanel panel;
    /**
     * Main area that is shown while the panel is collapsed and hidden when the panel is expanded
     * or slid below an offset of 0.005.
     */
    private View parent;
    private RecyclerView rvAlbum;
    private RecyclerView rvAlbumImages;
    private AdapterSelectedImage adapterSelectedImage;
    private RecyclerView rvSelectedImage;
    private TextView tvImageCount;
    TextView toolbar_clear, toolbar_done;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        this.application = MyApplication.getInstance();
        this.isFromPreview = getIntent().hasExtra(EXTRA_FROM_PREVIEW);
        // The order matters: init uses the RecyclerViews and label found by bindView, and
        // addListner attaches callbacks to the adapters that init creates.
        bindView();
        init();
        addListner();
    }

    private void init() {
        this.albumAdapter = new AdapterAlbumById(this);
        this.albumImagesAdapter = new AdapterImageByAlbum(this);
        this.adapterSelectedImage = new AdapterSelectedImage(this);
        this.rvAlbum.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        this.rvAlbum.setItemAnimator(new DefaultItemAnimator());
        this.rvAlbum.setAdapter(this.albumAdapter);
        this.rvAlbumImages.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.rvAlbumImages.setItemAnimator(new DefaultItemAnimator());
        this.rvAlbumImages.setAdapter(this.albumImagesAdapter);
        this.rvSelectedImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rvSelectedImage.setItemAnimator(new DefaultItemAnimator());
        this.rvSelectedImage.setAdapter(this.adapterSelectedImage);
        // The count reflects selections already held in shared application state, so coming back
        // with 3 images chosen shows "Selected 3 Clips" straight away.
        this.tvImageCount.setText("Selected " + this.application.getSelectedImages().size() + " Clips");
        imgBack = findViewById(R.id.imgBack);
        toolbar_clear = findViewById(R.id.toolbar_clear);
        toolbar_done = findViewById(R.id.toolbar_done);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData();
            }
        });
        toolbar_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh list in selection order, one imagemodel per selected item, from
                // its path and flagged true.
                ArrayList<imagemodel> chosenImages = new ArrayList<>();
                for (int i = 0; i < application.getSelectedImages().size(); i++) {
                    chosenImages.add(new imagemodel(application.getSelectedImages().get(i).imagePath, true));
                }
                // Exactly two images are accepted here. With 1 chosen the alert shows and nothing
                // is passed on. The menu Done action below uses a different bound.
                if (chosenImages.size() < 2) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(ActivitySelectImage.this);
                    dialog.setTitle("Alert !");
                    dialog.setMessage("At least select minimum 2 images for create video.");
                    dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                } else {
                    // Replaces any earlier list on the selectimgmodel singleton; the Intent
                    // carries no extras, so the shared list is the only way the choice travels
                    // from here.
                    selectimgmodel.getInstance().AddImgList = chosenImages;
                    Intent preview = new Intent(ActivitySelectImage.this, ActivityImageArrange.class);
                    startActivity(preview);
                }
            }
        });
    }

    private void bindView() {
        this.tvImageCount = findViewById(R.id.tvImageCount);
        this.expandIcon = findViewById(R.id.settings_drag_arrow);
        this.rvAlbum = findViewById(R.id.rvAlbum);
        this.rvAlbumImages = findViewById(R.id.rvImageAlbum);
        this.rvSelectedImage = findViewById(R.id.rvSelectedImagesList);
        this.panel = findViewById(R.id.overview_panel);
        // Drags start only from the header view, and slide events come back to this activity
        // through the PanelSlideListener methods below.
        this.panel.setEnableDragViewTouchEvents(true);
        this.panel.setDragView(findViewById(R.id.settings_pane_header));
        this.panel.setPanelSlideListener(this);
        this.parent = findViewById(R.id.default_home_screen_panel);
        this.btnClear = findViewById(R.id.btnClear);
    }

    private void addListner() {
        this.btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clearData();
            }
        });
        this.albumAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            // No album data is passed on here; the grid is only told to redraw from whatever state
            // it reads.
            public void onItemClick(View view, Object item) {
                albumImagesAdapter.notifyDataSetChanged();
            }
        });
        this.albumImagesAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            // A tap in the grid changes the shared selection, so the count and the chosen strip
            // are refreshed to stay in step with it.
            public void onItemClick(View v, Object item) {
                tvImageCount.setText("Selected " + application.getSelectedImages().size() + " Clips");
                adapterSelectedImage.notifyDataSetChanged();
            }
        });
        this.adapterSelectedImage.setOnItemClickListner(new OnItemClickListner<Object>() {
            public void onItemClick(View v, Object item) {
                // A tap in the chosen strip also changes the shared selection, so the count and
                // the grid's selected marks are refreshed in the same way.
                tvImageCount.setText("Selected " + application.getSelectedImages().size() + " Clips");
                albumImagesAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Another screen may have changed the shared selection while this one was paused, so the
        // label and both image lists are redrawn on return.
        if (this.isPause) {
            this.isPause = false;
            this.tvImageCount.setText("Selected " + this.application.getSelectedImages().size() + " Clips");
            this.albumImagesAdapter.notifyDataSetChanged();
            this.adapterSelectedImage.notifyDataSetChanged();
        }
    }

    protected void onPause() {
        super.onPause();
        this.isPause = true;
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // When opened from preview the Clear action is removed, so the selection cannot be wiped
        // from the menu.
        if (this.isFromPreview) {
            menu.removeItem(R.id.menu_clear);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_clear:
                clearData();
                break;
            case R.id.menu_done:
                // The menu requires more than two images: with 2 chosen the alert shows, and 3
                // passes. After the alert, break falls through to the super call.
                if (this.application.getSelectedImages().size() <= 2) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle("Alert !");
                    dialog.setMessage("Select more than 2 Images for create video.");
                    dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                    break;
                }
                // From preview the editor is not opened and the screen only finishes with
                // RESULT_OK. Otherwise ActivityImageEdit is started first and this screen still
                // finishes.
                if (!this.isFromPreview) {
                    loadImageEdit();
                }
                setResult(RESULT_OK);
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadImageEdit() {
        startActivity(new Intent(this, ActivityImageEdit.class));
    }

    /**
     * The arrow icon follows the slide fraction. An offset of 0.003 hides the main area and 0.5
     * shows it again, and the visibility checks skip redundant calls.
     */
    public void onPanelSlide(View panel, float slideOffset) {
        if (this.expandIcon != null) {
            this.expandIcon.setFraction(slideOffset, false);
        }
        if (slideOffset >= 0.005f) {
            if (this.parent != null && this.parent.getVisibility() != View.VISIBLE) {
                this.parent.setVisibility(View.VISIBLE);
            }
        } else if (this.parent != null && this.parent.getVisibility() == View.VISIBLE) {
            this.parent.setVisibility(View.GONE);
        }
    }

    public void onPanelAnchored(View panel) {
    }

    public void onPanelShown(View panel) {
    }

    /**
     * Clears the adapter's expanded flag and installs a new horizontal layout manager, then sets
     * the adapter again so every item is rebound with the flag off.
     */
    public void onPanelCollapsed(View parent) {
        if (this.parent != null) {
            this.parent.setVisibility(View.VISIBLE);
        }
        this.adapterSelectedImage.isExpanded = false;
        this.rvSelectedImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rvSelectedImage.setItemAnimator(new DefaultItemAnimator());
        this.rvSelectedImage.setAdapter(this.adapterSelectedImage);
    }

    /**
     * Hides the main area and sets the expanded flag before switching to a three-column grid, so
     * the rebound items draw in their expanded form.
     */
    public void onPanelExpanded(View panel) {
        if (this.parent != null) {
            this.parent.setVisibility(View.GONE);
        }
        this.adapterSelectedImage.isExpanded = true;
        this.rvSelectedImage.setLayoutManager(new GridLayoutManager(this, 3));
        this.rvSelectedImage.setItemAnimator(new DefaultItemAnimator());
        this.rvSelectedImage.setAdapter(this.adapterSelectedImage);
    }

    /**
     * Back first collapses an expanded panel. From preview it returns RESULT_OK and keeps the selection.
     * Otherwise it empties videoImages and all selections before leaving, so a later visit starts
     * empty.
     */
    public void onBackPressed() {
        if (this.panel.isExpanded()) {
            this.panel.collapsePane();
        } else if (this.isFromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {
            this.application.videoImages.clear();
            this.application.clearAllSelection();
            super.onBackPressed();
        }
    }

    private void clearData() {
        // Removes from the last index down so that each removal does not shift items still to be
        // visited; with 3 selected it removes 2, then 1, then 0.
        for (int i = this.application.getSelectedImages().size() - 1; i >= 0; i--) {
            this.application.removeSelectedImage(i);
        }
        // The label is set to plain "0" here, not to the "Selected N Clips" form that the other
        // updates use.
        this.tvImageCount.setText("0");
        this.adapterSelectedImage.notifyDataSetChanged();
        this.albumImagesAdapter.notifyDataSetChanged();
    }
}
