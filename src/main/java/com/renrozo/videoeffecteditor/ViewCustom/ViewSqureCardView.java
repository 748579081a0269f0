/*
 * Card view that is square on its measured height: after normal measuring, the width is replaced
 * by the height, so the height from the layout decides the side.
 */
package com.renrozo.videoeffecteditor.ViewCustom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class ViewSqureCardView extends CardView {
    public ViewSqureCardView(@NonNull Context context) {
        super(context);
    }

    public ViewSqureCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSqureCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        // Children were measured against the original width spec and are not measured again, so
        // they may not fill the new width exactly.
        setMeasuredDimension(height, height);
    }
}
