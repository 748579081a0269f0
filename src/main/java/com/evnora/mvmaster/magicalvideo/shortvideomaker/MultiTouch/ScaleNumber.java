/*
 * Receives each new clamped scale from MultiTouchListener, with x equal to y.
 */
package com.evnora.mvmaster.magicalvideo.shortvideomaker.MultiTouch;

public interface ScaleNumber {
    void scale(float x, float y);
}
