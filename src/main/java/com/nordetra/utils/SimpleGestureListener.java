/*
 * Turns GestureDetector callbacks into three listener calls: vertical scroll distance, horizontal
 * scroll distance and horizontal fling velocity. onDown returns true so the detector keeps
 * tracking the rest of the gesture. With no listener set, every event is still consumed.
 */
package com.nordetra.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {

    private Listener mListener;

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {

        if(mListener == null)
            return true;

        // A move of 1 pixel or less on an axis is ignored, and a single scroll event can report
        // both axes.
        if(Math.abs(distY) >1)
            mListener.onScrollVertical(distY);

        if(Math.abs(distX) >1)
            mListener.onScrollHorizontal(distX);

        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1 , MotionEvent e2, float velocityX, float velocityY) {

        if (mListener == null || e1 == null || e2 == null)
            return true;

        float diffY = e2.getY() - e1.getY(); //Hacemos chequeo de eje

        // A fling counts as horizontal only when the finger ended less than 100 pixels above or
        // below where it started. Any horizontal speed above 1 passes this check.
        if (Math.abs(velocityX) > 1 && Math.abs(diffY) < 100) // and Y
            mListener.onFlingHorizontal(velocityX);


        return true;
    }

    public interface Listener {

        void onFlingHorizontal(float velocityX);
        void onScrollVertical(float distY);
        void onScrollHorizontal(float distX);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

}
