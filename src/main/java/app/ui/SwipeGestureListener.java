/*
 * Turns flings on a view into left or right swipe callbacks tagged with a fixed position. The
 * view's touch events pass through onTouch into a GestureDetector built on this same object, and
 * that detector calls back into onFling.
 */
package app.ui;

import app.callbacks.IntReceiver;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

        Context context;
        GestureDetector gestureDetector;
        /**
         * Passed unchanged to every callback, so one listener can tell which item was swiped.
         */
        int position;
        IntReceiver listener;

        int swipeDistanceThreshold = 25;
        int swipeVelocityThreshold = 10;
        int offSetThreshold= 10;

        public SwipeGestureListener(Context context,int pos,IntReceiver listener) {
            this.gestureDetector = new GestureDetector(this);
            this.context = context;
            this.listener = listener;
            this.position=pos;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Direction comes from horizontal distance alone. A start x of 300 and an end x of 100
            // give 200, a left swipe; a zero or negative difference counts as right.
            if((e1.getX()-e2.getX())>0){
                listener.onSwipeLeft(position);
            }else{
                listener.onSwipeRight(position);
            }

            return false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns the detector's verdict on whether the event was consumed.
            if (gestureDetector == null)
                return false;
            else
                return gestureDetector.onTouchEvent(event);
        }
    }
