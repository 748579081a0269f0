/*
 * Binding class for ActivityImageArrange. It resolves the recycler, the back image and the next
 * image from the decor view or a given root, and assigns them straight to the activity's fields.
 * Each lookup fails if the view is missing or of the wrong type. Unbinding nulls all three fields.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

public class ActivityImageArrange_ViewBinding implements Unbinder {
  private ActivityImageArrange target;

  public ActivityImageArrange_ViewBinding(ActivityImageArrange target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityImageArrange_ViewBinding(ActivityImageArrange target, View source) {
    this.target = target;

    target.img_recycler = Utils.findRequiredViewAsType(source, R.id.img_recycler, "field 'img_recycler'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The layout id tvNext is bound to the field imgNext, as an ImageView.
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'imgNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityImageArrange target = this.target;
    // Guards against a second unbind, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_recycler = null;
    target.ivBack = null;
    target.imgNext = null;
  }
}
