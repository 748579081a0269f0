/*
 * Draws the normal seek bar first, then eleven white dots on top, spread evenly across the padded
 * track width at mid-height, each with a 2dp radius.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar with a dot on the track at every tenth of its range.
 */
public class DottedSeekbar extends AppCompatSeekBar {
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DottedSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot.setColor(Color.WHITE);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float radius = 2 * getResources().getDisplayMetrics().density;
        // i from 0 to 10 covers both ends plus nine inner dots; a 200px track puts them 20px
        // apart.
        for (int i = 0; i <= 10; i++) {
            canvas.drawCircle(getPaddingLeft() + width * i / 10f, getHeight() / 2f, radius, dot);
        }
    }
}
