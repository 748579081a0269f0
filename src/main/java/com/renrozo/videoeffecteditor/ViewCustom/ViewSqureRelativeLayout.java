/*
 * Relative layout made square on its measured height: super.onMeasure lays out the children first,
 * then the width is overwritten with the measured height.
 */
package com.renrozo.videoeffecteditor.ViewCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ViewSqureRelativeLayout extends RelativeLayout {
    public ViewSqureRelativeLayout(Context context) {
        super(context);
    }

    public ViewSqureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSqureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewSqureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // With a wrap_content height, the side is the height the children need; a 120px-tall
        // measure gives a 120px by 120px layout, whatever width the parent offered.
        setMeasuredDimension(height, height);
    }
}
