/*
 * Builds an overlay editor on top of the first image in the app's selection. Stickers picked from
 * a list, and text typed into a live preview, are placed on a StickerView over that image. Five
 * tool panels style the text preview (text, font, colour, shadow, border), and only one of them is
 * open at a time. The finished preview is drawn into a bitmap and added as one more sticker. The
 * seek bars and list callbacks write straight into the preview, and the remembered textColor and
 * borderColor let a colour tap and a slider move be combined in either order.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterHorizontalBorderRecycler;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterHorizontalRecycler;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterHorizontalShadowRecycler;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.Adapter.AdapterStickerList;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.MyApplication;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.View.CustomTextView;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.View.DottedSeekbar;
import com.xiaopo.flying.sticker.StickerView;

import java.util.ArrayList;
import java.util.Arrays;

import butterknife.ButterKnife;

/**
 * Lays stickers and styled text over the first edited image: a sticker panel, and a text panel
 * with font, colour, shadow and border tools; the opacity bar fades everything laid over.
 */
public class ActivityVideoEdit extends AppCompatActivity implements AdapterHorizontalRecycler.AdapterCallback,
        AdapterHorizontalBorderRecycler.AdapterCallback, AdapterHorizontalShadowRecycler.AdapterCallback {
    /**
     * Asset paths of the typefaces; the font list shows each with the sample "Abc".
     * onMethodCallback indexes this list again by the tapped position, so the list and the adapter
     * must keep the same order.
     */
    static final ArrayList<String> FONTS = new ArrayList<>(Arrays.asList(
            "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSerif-BoldItalic.ttf"));
    /**
     * One palette shared by the text, shadow and border lists; the callbacks look the tapped
     * position up here, so every list must keep this length and order.
     */
    static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.parseColor("#FF9800"), Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    SeekBar overlayseekbar;
    RelativeLayout seekbaropacitylayout;
    RecyclerView stickerloverecycler;
    RelativeLayout rlStickerView;
    ImageView ivCloseSticker;
    LinearLayout idviewSticker;
    RelativeLayout rlFrame;
    LinearLayout ibAddText;
    StickerView stickerView;
    RelativeLayout rlTextEdit;
    LinearLayout txtText;
    RelativeLayout Scrollview;
    CardView ivTextClose;
    CardView ImgDone;
    EditText edtname;
    CustomTextView Tvcustomtext;
    ImageView txtClose;
    LinearLayout ImgColor;
    RelativeLayout Rlcolor;
    ImageView imgcolorclose;
    RecyclerView Rvcolorlist;
    SeekBar colorSeekbar;
    LinearLayout Imgfont;
    RelativeLayout Rlfont;
    ImageView imgclose;
    RecyclerView RvFontlist;
    LinearLayout ImgShadow;
    RelativeLayout RlShadow;
    ImageView imgShadowclose;
    RecyclerView RvShadowcolorlist;
    DottedSeekbar fontSeekbar;
    ImageView imgBordercolorclose;
    RelativeLayout RlBorder;
    RecyclerView RvBordercolorlist;
    SeekBar borderSeekbar;
    LinearLayout ImgBorder;

    AdapterStickerList stickerAdapter;
    /**
     * Last colours picked for the text and the border, kept so a slider move can reapply them;
     * until a colour is tapped the text is white and the border black.
     */
    int textColor = Color.WHITE;
    int borderColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        ButterKnife.bind(this);

        // The image is inserted at index 0 of rlFrame, so it is drawn beneath the frame's other
        // children.
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rlFrame.addView(image, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // With nothing selected the frame stays empty instead of failing on get(0). Otherwise only
        // the first selected image is decoded, at full resolution.
        if (!MyApplication.getInstance().getSelectedImages().isEmpty()) {
            image.setImageBitmap(BitmapFactory.decodeFile(MyApplication.getInstance().getSelectedImages().get(0).imagePath));
        }

        stickerAdapter = new AdapterStickerList(this, new AdapterStickerList.OnClickListner() {
            @Override
            public void onClickItem(int pos) {
                // The adapter maps a position to a drawable resource id, and each tap loads it as
                // a new sticker, so tapping the same entry twice adds two stickers.
                stickerView.addSticker(ContextCompat.getDrawable(ActivityVideoEdit.this, stickerAdapter.getItem(pos)));
            }
        });
        horizontal(stickerloverecycler).setAdapter(stickerAdapter);
        horizontal(RvFontlist).setAdapter(new AdapterHorizontalRecycler(this, FONTS, "Abc"));
        // The colour list and the border list both use AdapterHorizontalBorderRecycler, so both
        // report through onborderCallback, which tells them apart by the open panel.
        horizontal(Rvcolorlist).setAdapter(new AdapterHorizontalBorderRecycler(this, COLORS));
        horizontal(RvShadowcolorlist).setAdapter(new AdapterHorizontalShadowRecycler(this, COLORS));
        horizontal(RvBordercolorlist).setAdapter(new AdapterHorizontalBorderRecycler(this, COLORS));

        // Opening either top panel hides the other, while each close button hides only its own
        // panel.
        opens(idviewSticker, rlStickerView);
        closes(ivCloseSticker, rlStickerView);
        opens(ibAddText, rlTextEdit);
        closes(ivTextClose, rlTextEdit);
        tool(txtText, Scrollview, txtClose);
        tool(Imgfont, Rlfont, imgclose);
        tool(ImgColor, Rlcolor, imgcolorclose);
        tool(ImgShadow, RlShadow, imgShadowclose);
        tool(ImgBorder, RlBorder, imgBordercolorclose);
        ImgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTextSticker();
            }
        });
        edtname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors each edit into the preview, so the preview always shows what is typed;
                // clearing the field in addTextSticker blanks the preview the same way.
                Tvcustomtext.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        onProgress(overlayseekbar, new Progress() {
            public void changed(int progress) {
                // Fades the whole sticker layer, text stickers included; progress 50 gives alpha
                // 0.5 on a bar from 0 to 100.
                stickerView.setAlpha(progress / 100f);
            }
        });
        onProgress(colorSeekbar, new Progress() {
            public void changed(int progress) {
                // The progress becomes the alpha byte, so the bar must stay within 0 to 255, the
                // range setAlphaComponent accepts. For example, progress 128 on white gives
                // 0x80FFFFFF, half-transparent white.
                Tvcustomtext.setTextColor(ColorUtils.setAlphaComponent(textColor, progress));
            }
        });
        onProgress(borderSeekbar, new Progress() {
            public void changed(int progress) {
                // Width is given in dp and converted to pixels: progress 3 on a density-2 screen
                // draws a 6 px border in the last border colour.
                Tvcustomtext.setBorder(borderColor, progress * getResources().getDisplayMetrics().density);
            }
        });
        onProgress(fontSeekbar, new Progress() {
            public void changed(int progress) {
                // Text size starts at 12sp and grows 1sp per step, so progress 8 gives 20sp.
                Tvcustomtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 + progress);
            }
        });
    }

    interface Progress {
        void changed(int progress);
    }

    private void onProgress(SeekBar seekBar, final Progress progress) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // This fires for changes made in code as well as drags, so setting a bar's
                // progress programmatically also restyles the preview.
                progress.changed(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private RecyclerView horizontal(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return list;
    }

    /**
     * Both top panels are hidden before the given one is shown, so at most one of them is visible
     * after any tap.
     */
    private void opens(View control, final View panel) {
        control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlStickerView.setVisibility(View.GONE);
                rlTextEdit.setVisibility(View.GONE);
                panel.setVisibility(View.VISIBLE);
            }
        });
    }

    private void closes(View control, final View panel) {
        control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A tab of the text panel shows its tool in place of the others; the tool's close hides it.
     */
    private void tool(View tab, final View panel, View close) {
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (View tool : new View[]{Scrollview, Rlfont, Rlcolor, RlShadow, RlBorder}) {
                    // The array must name all five tool panels; a panel left out would stay open
                    // beside the newly chosen one.
                    tool.setVisibility(tool == panel ? View.VISIBLE : View.GONE);
                }
            }
        });
        closes(close, panel);
    }

    /**
     * Puts the styled text on the sticker view as a picture of the preview, then closes the panel.
     */
    void addTextSticker() {
        // Empty text yields no sticker: the user gets a short toast and the panel stays open.
        if (Tvcustomtext.getText().length() == 0) {
            Toast.makeText(this, "Type some text first", Toast.LENGTH_SHORT).show();
            return;
        }
        // The preview is measured with no limits so it takes its natural size, then laid out at
        // the origin so draw() paints it from the bitmap's top-left corner.
        Tvcustomtext.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Tvcustomtext.layout(0, 0, Tvcustomtext.getMeasuredWidth(), Tvcustomtext.getMeasuredHeight());
        // ARGB_8888 keeps an alpha channel, so the space around the glyphs and any faded colour
        // stay see-through on the sticker.
        Bitmap text = Bitmap.createBitmap(Tvcustomtext.getMeasuredWidth(), Tvcustomtext.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Tvcustomtext.draw(new Canvas(text));
        // The sticker is a flat picture, so later style changes to the preview do not alter
        // stickers already added.
        stickerView.addSticker(new BitmapDrawable(getResources(), text));
        edtname.setText("");
        rlTextEdit.setVisibility(View.GONE);
    }

    @Override
    public void onMethodCallback(int pos) {
        // A new Typeface is created from assets on each tap; pos must be a valid index into FONTS.
        Tvcustomtext.setTypeface(Typeface.createFromAsset(getAssets(), FONTS.get(pos)));
    }

    /**
     * The text colour list and the border colour list share this adapter; the open tool tells
     * which one was tapped.
     */
    @Override
    public void onborderCallback(int pos) {
        // A pick goes to the text only while the colour tool is showing; in every other state,
        // border tool open or not, it changes the border.
        if (Rlcolor.getVisibility() == View.VISIBLE) {
            textColor = COLORS[pos];
            // The colour bar's current progress is reused as alpha, so a new colour keeps the
            // chosen transparency.
            Tvcustomtext.setTextColor(ColorUtils.setAlphaComponent(textColor, colorSeekbar.getProgress()));
        } else {
            borderColor = COLORS[pos];
            Tvcustomtext.setBorder(borderColor, borderSeekbar.getProgress() * getResources().getDisplayMetrics().density);
        }
    }

    @Override
    public void onshadowColorCallback(int pos) {
        // The shadow always uses radius 6 and an offset of 3 px right and 3 px down; only its
        // colour comes from the tap.
        Tvcustomtext.setShadowLayer(6, 3, 3, COLORS[pos]);
    }
}
