/*
 * Image view that measures normally, then forces its height to equal the measured width, so the
 * width the layout gives it sets the side of the square.
 */
package com.renrozo.videoeffecteditor.ViewCustom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ViewSquareImageView extends AppCompatImageView {
    public ViewSquareImageView(Context context) {
        super(context);
    }

    public ViewSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height spec is ignored here, so in a fixed-height parent the view can end up taller
        // or shorter than its slot.
        setMeasuredDimension(width, width);

    }
}
