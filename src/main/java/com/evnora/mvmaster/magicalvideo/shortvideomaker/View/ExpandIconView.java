/*
 * Draws two strokes that meet at the horizontal centre. The fraction moves the tip and the two
 * outer ends in opposite directions between 30% and 70% of the height, so the shape changes
 * smoothly from one direction to the other.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chevron that points up at fraction 1 and down at fraction 0, bending in between.
 */
public class ExpandIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fraction = 1f;

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setFraction(float fraction, boolean animate) {
        // Clamped to 0..1, so values out of range pin the icon to one of its end shapes.
        this.fraction = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // At fraction 1 the tip sits at 30% of the height and the ends at 70%, pointing up. At 0
        // they swap, pointing down. At 0.5 both are at 50%, a flat line.
        float tip = h * (0.7f - 0.4f * fraction);
        float ends = h * (0.3f + 0.4f * fraction);
        canvas.drawLine(w * 0.2f, ends, w * 0.5f, tip, paint);
        canvas.drawLine(w * 0.5f, tip, w * 0.8f, ends, paint);
    }
}
