package com.badlogic.gdx.input;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.badlogic.gdx.math.Vector2;

/** Stand-in for the engine's gesture detector, handed on to Android's detectors. */
public class GestureDetector {
    public interface GestureListener {
        boolean touchDown(float x, float y, int pointer, int button);

        boolean tap(float x, float y, int count, int button);

        boolean longPress(float x, float y);

        boolean fling(float velocityX, float velocityY, int button);

        boolean pan(float x, float y, float deltaX, float deltaY);

        boolean panStop(float x, float y, int pointer, int button);

        boolean zoom(float initialDistance, float distance);

        boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);

        void pinchStop();
    }

    final GestureListener listener;
    android.view.GestureDetector gestures;
    ScaleGestureDetector scale;
    boolean panning;
    float initialSpan;

    public GestureDetector(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * Not a libGDX method: the Android detectors are built on the first event from its context,
     * and every pointer and button passed on is 0.
     */
    public boolean onTouchEvent(Context context, MotionEvent event) {
        if (gestures == null) {
            gestures = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    listener.touchDown(e.getX(), e.getY(), 0, 0);
                    return true;
                }

                // A single tap comes only once Android rules out a double tap, whereas libGDX
                // reports each tap at once with a running count.
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return listener.tap(e.getX(), e.getY(), 1, 0);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return listener.tap(e.getX(), e.getY(), 2, 0);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    listener.longPress(e.getX(), e.getY());
                }

                @Override
                public boolean onScroll(MotionEvent start, MotionEvent e, float distanceX, float distanceY) {
                    panning = true;
                    return listener.pan(e.getX(), e.getY(), -distanceX, -distanceY);
                }

                @Override
                public boolean onFling(MotionEvent start, MotionEvent e, float velocityX, float velocityY) {
                    return listener.fling(velocityX, velocityY, 0);
                }
            });
            scale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    initialSpan = detector.getCurrentSpan();
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Only zoom is reported; pinch is never called, though libGDX calls both.
                    return listener.zoom(initialSpan, detector.getCurrentSpan());
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    listener.pinchStop();
                }
            });
        }
        scale.onTouchEvent(event);
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (panning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            panning = false;
            listener.panStop(event.getX(), event.getY(), 0, 0);
        }
        return handled;
    }
}
