/*
 * A touch listener that turns fling gestures into horizontal swipe callbacks: it feeds every touch
 * event to a GestureDetector and calls the abstract onSwipe with LEFT or RIGHT. UP and DOWN are
 * declared but never reported by this code.
 */
package com.jalvavio.album;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class SwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public enum SwipeDirection {
        LEFT,
        RIGHT,
        UP,
        DOWN
    }

    public abstract void onSwipe(SwipeDirection swipeDirection);

    public SwipeTouchListener(Context context) {
        this.gestureDetector = new GestureDetector(context, new FlingGestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Passes the detector's result on as whether the event was consumed.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    private final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        private FlingGestureListener() {
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener
        public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
            // Exceptions thrown here, including from onSwipe, are swallowed, and the fling is then
            // reported as unhandled.
            try {
                float y = endEvent.getY() - startEvent.getY();
                float x = endEvent.getX() - startEvent.getX();
                // A fling counts only when its horizontal travel exceeds its vertical travel; it
                // then needs more than 100 px of travel and 100 px/s of speed. Example: dx -150,
                // dy 40 and velocityX -400 give LEFT. Horizontal flings below these limits are
                // still consumed, but without a callback.
                if (Math.abs(x) > Math.abs(y)) {
                    if (Math.abs(x) > 100.0f && Math.abs(velocityX) > 100.0f) {
                        if (x > 0.0f) {
                            SwipeTouchListener.this.onSwipe(SwipeDirection.RIGHT);
                        } else {
                            SwipeTouchListener.this.onSwipe(SwipeDirection.LEFT);
                        }
                    }
                    return true;
                }
            } catch (Exception e) {
            }
            return false;
        }
    }
}
