/*
 * Stand-in for com.xiaopo.flying:sticker, which no registry serves: a View that holds and draws
 * stickers (drawables; text comes as a drawn bitmap), moves the touched one with the finger, and
 * removes the selected one when its corner delete mark is tapped.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private final List<Drawable> stickers = new ArrayList<>();
    private final Paint border = new Paint();
    private final Paint delete = new Paint();
    private final int deleteSize;
    private Drawable current;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        delete.setColor(Color.RED);
        deleteSize = (int) (24 * getResources().getDisplayMetrics().density);
    }

    /**
     * Adds the drawable at its intrinsic size, centred, and selects it.
     */
    public void addSticker(Drawable drawable) {
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth() / 3;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight() / 3;
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        drawable.setBounds(left, top, left + w, top + h);
        stickers.add(drawable);
        current = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Drawable sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current != null) {
            Rect bounds = current.getBounds();
            canvas.drawRect(bounds, border);
            // A plain red square marks the delete spot, where the library draws icon drawables at
            // the sticker's corners instead.
            canvas.drawRect(bounds.left, bounds.top, bounds.left + deleteSize, bounds.top + deleteSize, delete);
        }
    }

    /**
     * Only a one-finger drag moves the touched sticker; the library also zooms and rotates
     * stickers with two fingers and with its corner icons, which this view lacks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (current != null && new Rect(current.getBounds().left, current.getBounds().top,
                        current.getBounds().left + deleteSize, current.getBounds().top + deleteSize).contains(x, y)) {
                    stickers.remove(current);
                    current = null;
                    invalidate();
                    return true;
                }
                current = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).getBounds().contains(x, y)) {
                        current = stickers.get(i);
                        break;
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return current != null;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    Rect bounds = current.copyBounds();
                    bounds.offset((int) (event.getX() - lastX), (int) (event.getY() - lastY));
                    current.setBounds(bounds);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }
}
