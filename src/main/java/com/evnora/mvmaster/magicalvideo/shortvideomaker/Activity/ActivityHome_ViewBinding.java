/*
 * Binding class that looks up ivStart, as a CardView, in the activity's decor view or in a given
 * root, and stores it on the activity. Unbinding clears the field.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Activity;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnora.mvmaster.magicalvideo.shortvideomaker.R;

public class ActivityHome_ViewBinding implements Unbinder {
    private ActivityHome target;

    public ActivityHome_ViewBinding(ActivityHome target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityHome_ViewBinding(ActivityHome target, View source) {
        this.target = target;

        target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", CardView.class);
    }

    @Override
    public void unbind() {
        ActivityHome target = this.target;
        // A second unbind throws, because the target reference is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStart = null;
    }
}
