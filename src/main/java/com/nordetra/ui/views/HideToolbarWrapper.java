/*
 * Collapses and restores its own height with a 300 ms ResizeAnimation, letting a toolbar hide on
 * demand. The first layout pass that reports a change records the height, and both animations use
 * it afterward. barHidden makes each call act only when the state actually changes, and
 * runningAnimation, set and cleared by the shared listener, drops calls made while an animation
 * plays.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.nordetra.utils.ResizeAnimation;

public class HideToolbarWrapper extends FrameLayout {

    private static final int ANIMATION_DURATION = 300;

    /**
     * -1 means not measured yet; once set, later size changes are not recorded.
     */
    int height = -1;
    boolean barHidden = false;

    private boolean runningAnimation = false;

    public HideToolbarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HideToolbarWrapper(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideToolbarWrapper(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if(changed && height == -1) {
            this.height = bottom - top;
        }
    }

    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            runningAnimation = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            runningAnimation = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public void hideView() {
        // A show or hide call that arrives mid-animation is ignored rather than queued, so the bar
        // keeps the state the running animation leads to.
        if (runningAnimation || barHidden) return;

        // Set before the animation starts, so a second hideView made right away returns even if
        // onAnimationStart has not fired yet.
        barHidden = true;
        ResizeAnimation resizeAnimation = new ResizeAnimation(this, -height, height);
        resizeAnimation.setDuration(ANIMATION_DURATION);
        resizeAnimation.setAnimationListener(animationListener);
        startAnimation(resizeAnimation);
    }

    public void showView() {
        if (runningAnimation || !barHidden) return;

        barHidden = false;
        ResizeAnimation resizeAnimation = new ResizeAnimation(this, height, 0);
        resizeAnimation.setDuration(ANIMATION_DURATION);
        resizeAnimation.setAnimationListener(animationListener);
        startAnimation(resizeAnimation);
    }
}
