/*
 * Steps an index through a bitmap array on a worker thread, calling the listener after each step
 * and sleeping frameDelay milliseconds between steps. startAnimation first stops any earlier
 * thread so the new one replaces it, and stopAnimation interrupts and joins it. getBitmap reads
 * the volatile index, so other threads see the latest frame.
 */
package com.selterel.animation;

import android.graphics.Bitmap;

/**
 * Cycles through a set of bitmaps on a background thread, notifying a listener on each frame change.
 */
public class BitmapAnimator {

    volatile int frameIndex;
    Bitmap[] frames;
    OnAnimatingFrameChanged listener;
    int frameDelay;
    Thread updaterThread = null;


    public interface OnAnimatingFrameChanged {
        public abstract void onFrameChanged(BitmapAnimator animator);
    }

    public BitmapAnimator(Bitmap[] bmList, OnAnimatingFrameChanged _listener, int _frameDelay) {
        frames = bmList;
        frameIndex = 0;
        listener = _listener;
        frameDelay = _frameDelay;
    }

    public void startAnimation() {

        stopAnimation();
        updaterThread = new Thread() {
            @Override
            public void run() {
                while (true) {
                    // The first step moves from 0 to 1; with three frames the index cycles 1, 2,
                    // 0, 1.
                    frameIndex = (frameIndex + 1) % frames.length;
                    listener.onFrameChanged(BitmapAnimator.this);
                    try {
                        Thread.sleep(frameDelay);
                    } catch (InterruptedException e) {
                        // An interrupt arriving while the listener runs makes the next sleep throw
                        // at once, so the loop still ends.
                        break;
                    }
                }
            }
        };
        updaterThread.start();
    }

    public void stopAnimation() {

        if (updaterThread != null && updaterThread.isAlive()) {
            updaterThread.interrupt();
            try {
                // Waits for the old thread to exit so a following start never overlaps it.
                updaterThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            updaterThread = null;
        }
    }


    public final Bitmap getBitmap() {
        return frames[frameIndex];
    }
}
