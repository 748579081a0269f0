/*
 * Gives every item the same gap on all four sides, in pixels, so two neighbouring items end up
 * twice mSpace apart and the outer items once mSpace from the edge.
 */
package com.renrozo.videoeffecteditor.ViewCustom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewVideoThemeItemDecoration extends RecyclerView.ItemDecoration {
     private int mSpace;
     private Context context;

    public ViewVideoThemeItemDecoration(Context context,int space) {
        this.context=context;
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        outRect.top = mSpace;


    }
}
