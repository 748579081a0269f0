/*
 * Turns raw touch events on a view into dragging and pinch-zooming. One finger moves the view by
 * the change in raw screen coordinates. A second finger records the starting finger spacing and
 * view scale, so later moves can scale in proportion. The fields carry gesture state from one
 * event to the next, so one instance follows one gesture at a time.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.MultiTouch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two, between minimumScale and
 * maximumScale; each new scale is reported to the ScaleNumber.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Static, so changing either bound changes it for every instance.
     */
    public static float minimumScale = 0.5f;
    public static float maximumScale = 10f;
    private final ScaleNumber scaleNumber;
    private float lastX, lastY;
    private float startSpacing, startScale;

    public MultiTouchListener(ScaleNumber scaleNumber) {
        this.scaleNumber = scaleNumber;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // Only scaleX is read as the base, since this listener always keeps X and Y scale
                // equal.
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startSpacing > 0) {
                    // New scale is the start scale times current over start spacing, then clamped.
                    // For example, start 1.0 with spacing 100 growing to 250 gives 2.5, while
                    // spacing 30 gives 0.3, which is raised to 0.5.
                    float scale = Math.max(minimumScale, Math.min(maximumScale, startScale * spacing(event) / startSpacing));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    scaleNumber.scale(scale, scale);
                } else {
                    view.setX(view.getX() + event.getRawX() - lastX);
                    view.setY(view.getY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Zeroing the spacing stops pinch scaling, so later moves fall into the drag
                // branch.
                startSpacing = 0;
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view keeps getting the rest of the gesture.
        return true;
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
