/*
 * Draws one draggable sticker whose size, position, rotation and background come from a
 * MyAppComponentmodel passed to setComponentInfo, which must be called before getColorType. A
 * touch shows a white frame and reports onTouchDown, and moving shifts the sticker by the raw
 * finger delta. Lifting the finger reports onTouchUp. The frame stays until
 * setBorderVisibility(false) or removeIcon hides it.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.Bitmapmasktouch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A sticker on the image frame, placed and sized by its MyAppComponentmodel; it draws its
 * resource, a border while selected, and follows the finger, telling the listener when touched
 * and released.
 */
public class MyAppStickerView extends View {

    public interface TouchEventListener {
        void onDelete();

        void onEdit(View moveableView, String type);

        void onTouchDown(View moveableView);

        void onTouchUp(View moveableView);
    }

    private final Paint border = new Paint();
    private MyAppComponentmodel component;
    private TouchEventListener listener;
    private boolean borderVisible;
    private float lastX, lastY;

    public MyAppStickerView(Context context) {
        super(context);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        // Two dp of stroke, which is 4 px on a density-2 screen.
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setComponentInfo(MyAppComponentmodel component) {
        this.component = component;
        // FrameLayout params, so the parent is expected to be a FrameLayout; width and height are
        // in pixels.
        setLayoutParams(new FrameLayout.LayoutParams(component.WIDTH, component.HEIGHT));
        setX(component.POS_X);
        setY(component.POS_Y);
        setRotation(component.ROTATION);
        // Zero means no resource, leaving the current background in place.
        if (component.RES_ID != 0) {
            setBackgroundResource(component.RES_ID);
        }
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // Redraws so the frame appears or disappears at once.
        invalidate();
    }

    /**
     * Hides the edit marks, leaving only the sticker itself.
     */
    public void removeIcon() {
        setBorderVisibility(false);
    }

    public String getColorType() {
        return component.COLORTYPE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderVisible) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), border);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves and rotates;
                // coordinates relative to the view would shift under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                setBorderVisibility(true);
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // If the last raw x was 100 and the finger is now at 130, the sticker moves 30 px
                // right, and 130 becomes the new reference.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                return true;
            default:
                // Every event is consumed, so the sticker keeps the whole gesture and touches do
                // not reach views beneath it.
                return true;
        }
    }
}
