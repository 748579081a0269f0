/*
 * When a border is set, the text is drawn twice: first its layout stroked in the border color,
 * then the normal fill on top. Between the two, the shared paint gets back its original color and
 * FILL style, so the regular draw is unaffected.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text preview of the video editor: a TextView that can draw an outline (border) around its
 * letters.
 */
public class CustomTextView extends AppCompatTextView {
    private int borderColor;
    private float borderWidth;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorder(int color, float width) {
        borderColor = color;
        borderWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no layout there is no text to stroke, and a width of 0 turns the outline off.
        if (borderWidth > 0 && getLayout() != null) {
            Paint paint = getPaint();
            int color = paint.getColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.save();
            // Shifting by the text padding lines the stroke up with where super.onDraw places the
            // filled glyphs.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
