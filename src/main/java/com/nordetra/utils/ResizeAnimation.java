/*
 * Animates a view's layout height by writing a new height into its layout params on each frame and
 * requesting layout. willChangeBounds reports true because the view's size changes.
 */
package com.nordetra.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {

    int startHeight;
    final int targetHeight;
    View view;

    public ResizeAnimation(View view, int targetHeight, int startHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // targetHeight is added as an amount rather than reached as an end value: a start of 100
        // and a target of 50 end at 150 when interpolatedTime is 1.
        int newHeight = (int) (startHeight + targetHeight * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
