/*
 * Child 0 is laid out above a strip of collapsedHeight. Child 1 gets the full height and is pushed
 * down by slideOffset times the slide range, which is the height minus collapsedHeight. Dragging
 * the view given to setDragView changes the offset by the finger's raw-Y travel over that range;
 * each change requests a new layout and notifies the PanelSlideListener. expandPane and
 * collapsePane set the end offsets and also fire the expanded or collapsed callback.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two children: the main content, and a panel that lies collapsed at the bottom (showing its top
 * collapsedHeight) and is dragged up by its drag view to cover the content. The slide offset runs
 * from 1 (collapsed) to 0 (expanded); a drag that ends past half way settles expanded, a tap on
 * the drag view toggles.
 */
public class VerticalSlidingPanel extends ViewGroup {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelShown(View panel);
    }

    /**
     * 168dp: the part of the panel left visible when collapsed, and also the strip kept free below
     * the main content.
     */
    private final int collapsedHeight;
    /**
     * 8dp of travel before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private PanelSlideListener listener;
    private boolean dragEnabled = true;
    private float slideOffset = 1f;
    private float downY, downOffset;
    private boolean dragged;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedHeight = (int) (168 * getResources().getDisplayMetrics().density);
        touchSlop = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setDragView(View dragView) {
        dragView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While dragging is disabled the touch is not consumed, so the drag view handles
                // it as usual.
                return dragEnabled && onDrag(event);
            }
        });
    }

    private int slideRange() {
        // At least 1, so the division in onDrag never divides by zero, for example before layout
        // when the height is 0.
        return Math.max(1, getHeight() - collapsedHeight);
    }

    boolean onDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                // Each move is measured from the offset at touch-down rather than added up step by
                // step.
                downOffset = slideOffset;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                // Once the slop is passed, the gesture stays a drag even if the finger comes back.
                dragged |= Math.abs(dy) > touchSlop;
                if (dragged) {
                    // Example: height 1000px and collapsed 336px give a range of 664. From
                    // collapsed (1), dragging up 332px gives 1 - 0.5 = 0.5.
                    setSlideOffset(Math.max(0f, Math.min(1f, downOffset + dy / slideRange())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    if (isExpanded()) {
                        collapsePane();
                    } else {
                        expandPane();
                    }
                } else if (slideOffset < 0.5f) {
                    expandPane();
                } else {
                    collapsePane();
                }
                return true;
            default:
                return true;
        }
    }

    private void setSlideOffset(float offset) {
        slideOffset = offset;
        requestLayout();
        // The slide callback needs the panel child, so it is skipped while fewer than two children
        // exist.
        if (listener != null && getChildCount() > 1) {
            listener.onPanelSlide(getChildAt(1), offset);
        }
    }

    public boolean isExpanded() {
        // An exact comparison works here because expandPane sets exactly 0 and the drag clamp
        // returns exactly 0 at the top.
        return slideOffset == 0f;
    }

    public void expandPane() {
        setSlideOffset(0f);
        if (listener != null) {
            listener.onPanelExpanded(getChildAt(1));
        }
    }

    public void collapsePane() {
        setSlideOffset(1f);
        if (listener != null) {
            listener.onPanelCollapsed(getChildAt(1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() > 0) {
            // The main content gets the height minus the collapsed strip, so the collapsed panel
            // never overlaps it.
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - collapsedHeight), MeasureSpec.EXACTLY));
        }
        if (getChildCount() > 1) {
            // The panel is as tall as the whole view, so when expanded (top 0) it covers
            // everything.
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(0, 0, r - l, main.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            // Offset 1 puts the panel top at height minus collapsedHeight, showing only its top
            // strip; offset 0 puts it at the top.
            int top = (int) (slideRange() * slideOffset);
            getChildAt(1).layout(0, top, r - l, top + (b - t));
        }
    }
}
