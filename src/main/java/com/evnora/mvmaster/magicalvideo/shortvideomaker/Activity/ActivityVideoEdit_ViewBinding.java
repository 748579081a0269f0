/*
 * ButterKnife view binding for ActivityVideoEdit: the constructor looks up each view by id in a
 * source view and stores it in the matching activity field, and unbind sets those fields back to
 * null. Every lookup is required, so a missing id or a view of another type fails at bind time,
 * and the quoted field name appears in the error. The sticker, text, color, font, shadow and
 * border panels of the editor are all bound here, so the layout must contain every id listed.
 * unbind may run only once.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.View.CustomTextView;
import com.evnora.mvmaster.magicalvideo.shortvideomaker.View.DottedSeekbar;
import com.xiaopo.flying.sticker.StickerView;

public class ActivityVideoEdit_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  private ActivityVideoEdit target;

  public ActivityVideoEdit_ViewBinding(ActivityVideoEdit target) {
    // Uses the window's decor view as the search root, so it must run after the activity has set
    // its content view or the lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run against source, which lets a caller bind against a view other than the decor view
   * as long as it contains every listed id.
   */
  public ActivityVideoEdit_ViewBinding(ActivityVideoEdit target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent and casts the found view to the given
    // class, so a layout that changes a view's type breaks binding here instead of at first use.
    target.overlayseekbar = Utils.findRequiredViewAsType(source, R.id.overlayseekbar, "field 'overlayseekbar'", SeekBar.class);
    target.seekbaropacitylayout = Utils.findRequiredViewAsType(source, R.id.seekbaropacitylayout, "field 'seekbaropacitylayout'", RelativeLayout.class);
    target.stickerloverecycler = Utils.findRequiredViewAsType(source, R.id.stickerloverecycler, "field 'stickerloverecycler'", RecyclerView.class);
    target.rlStickerView = Utils.findRequiredViewAsType(source, R.id.rlStickerView, "field 'rlStickerView'", RelativeLayout.class);
    target.ivCloseSticker = Utils.findRequiredViewAsType(source, R.id.ivCloseSticker, "field 'ivCloseSticker'", ImageView.class);
    target.idviewSticker = Utils.findRequiredViewAsType(source, R.id.idviewSticker, "field 'idviewSticker'", LinearLayout.class);
    target.rlFrame = Utils.findRequiredViewAsType(source, R.id.rlFrame, "field 'rlFrame'", RelativeLayout.class);
    target.ibAddText = Utils.findRequiredViewAsType(source, R.id.ibAddText, "field 'ibAddText'", LinearLayout.class);
    // The layout id sticker_view differs from the field name stickerView; the quoted string names
    // the field and only feeds the error message.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
    target.rlTextEdit = Utils.findRequiredViewAsType(source, R.id.rlTextEdit, "field 'rlTextEdit'", RelativeLayout.class);
    target.txtText = Utils.findRequiredViewAsType(source, R.id.txtText, "field 'txtText'", LinearLayout.class);
    target.Scrollview = Utils.findRequiredViewAsType(source, R.id.Scrollview, "field 'Scrollview'", RelativeLayout.class);
    // The text close and done controls are CardViews, not ImageViews, so the layout must declare
    // them with that type at these ids.
    target.ivTextClose = Utils.findRequiredViewAsType(source, R.id.ivTextClose, "field 'ivTextClose'", CardView.class);
    target.ImgDone = Utils.findRequiredViewAsType(source, R.id.ImgDone, "field 'ImgDone'", CardView.class);
    target.edtname = Utils.findRequiredViewAsType(source, R.id.edtname, "field 'edtname'", EditText.class);
    // CustomTextView and DottedSeekbar are the app's own classes, so the layout must use exactly
    // those classes at these ids for the casts to succeed.
    target.Tvcustomtext = Utils.findRequiredViewAsType(source, R.id.Tvcustomtext, "field 'Tvcustomtext'", CustomTextView.class);
    target.txtClose = Utils.findRequiredViewAsType(source, R.id.txtClose, "field 'txtClose'", ImageView.class);
    target.ImgColor = Utils.findRequiredViewAsType(source, R.id.ImgColor, "field 'ImgColor'", LinearLayout.class);
    target.Rlcolor = Utils.findRequiredViewAsType(source, R.id.Rlcolor, "field 'Rlcolor'", RelativeLayout.class);
    target.imgcolorclose = Utils.findRequiredViewAsType(source, R.id.imgcolorclose, "field 'imgcolorclose'", ImageView.class);
    target.Rvcolorlist = Utils.findRequiredViewAsType(source, R.id.Rvcolorlist, "field 'Rvcolorlist'", RecyclerView.class);
    target.colorSeekbar = Utils.findRequiredViewAsType(source, R.id.colorSeekbar, "field 'colorSeekbar'", SeekBar.class);
    target.Imgfont = Utils.findRequiredViewAsType(source, R.id.Imgfont, "field 'Imgfont'", LinearLayout.class);
    target.Rlfont = Utils.findRequiredViewAsType(source, R.id.Rlfont, "field 'Rlfont'", RelativeLayout.class);
    target.imgclose = Utils.findRequiredViewAsType(source, R.id.imgclose, "field 'imgclose'", ImageView.class);
    target.RvFontlist = Utils.findRequiredViewAsType(source, R.id.RvFontlist, "field 'RvFontlist'", RecyclerView.class);
    target.ImgShadow = Utils.findRequiredViewAsType(source, R.id.ImgShadow, "field 'ImgShadow'", LinearLayout.class);
    target.RlShadow = Utils.findRequiredViewAsType(source, R.id.RlShadow, "field 'RlShadow'", RelativeLayout.class);
    target.imgShadowclose = Utils.findRequiredViewAsType(source, R.id.imgShadowclose, "field 'imgShadowclose'", ImageView.class);
    target.RvShadowcolorlist = Utils.findRequiredViewAsType(source, R.id.RvShadowcolorlist, "field 'RvShadowcolorlist'", RecyclerView.class);
    // Font size uses the custom DottedSeekbar, while the overlay, color and border seekbars stay
    // plain SeekBars.
    target.fontSeekbar = Utils.findRequiredViewAsType(source, R.id.fontSeekbar, "field 'fontSeekbar'", DottedSeekbar.class);
    target.imgBordercolorclose = Utils.findRequiredViewAsType(source, R.id.imgBordercolorclose, "field 'imgBordercolorclose'", ImageView.class);
    target.RlBorder = Utils.findRequiredViewAsType(source, R.id.RlBorder, "field 'RlBorder'", RelativeLayout.class);
    target.RvBordercolorlist = Utils.findRequiredViewAsType(source, R.id.RvBordercolorlist, "field 'RvBordercolorlist'", RecyclerView.class);
    target.borderSeekbar = Utils.findRequiredViewAsType(source, R.id.borderSeekbar, "field 'borderSeekbar'", SeekBar.class);
    target.ImgBorder = Utils.findRequiredViewAsType(source, R.id.ImgBorder, "field 'ImgBorder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target before clearing the fields makes a second call fail at the check above
    // instead of silently running again.
    ActivityVideoEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every bound field on the activity reads null, so any code that touches these
    // views after unbinding must handle null.
    target.overlayseekbar = null;
    target.seekbaropacitylayout = null;
    target.stickerloverecycler = null;
    target.rlStickerView = null;
    target.ivCloseSticker = null;
    target.idviewSticker = null;
    target.rlFrame = null;
    target.ibAddText = null;
    target.stickerView = null;
    target.rlTextEdit = null;
    target.txtText = null;
    target.Scrollview = null;
    target.ivTextClose = null;
    target.ImgDone = null;
    target.edtname = null;
    target.Tvcustomtext = null;
    target.txtClose = null;
    target.ImgColor = null;
    target.Rlcolor = null;
    target.imgcolorclose = null;
    target.Rvcolorlist = null;
    target.colorSeekbar = null;
    target.Imgfont = null;
    target.Rlfont = null;
    target.imgclose = null;
    target.RvFontlist = null;
    target.ImgShadow = null;
    target.RlShadow = null;
    target.imgShadowclose = null;
    target.RvShadowcolorlist = null;
    target.fontSeekbar = null;
    target.imgBordercolorclose = null;
    target.RlBorder = null;
    target.RvBordercolorlist = null;
    target.borderSeekbar = null;
    target.ImgBorder = null;
  }
}
