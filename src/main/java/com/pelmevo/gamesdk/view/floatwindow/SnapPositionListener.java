/*
 * Animator listener that feeds each animated x value of a horizontal float animation to
 * FloatView.setFloatX.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.animation.ValueAnimator;

/**
 * Moves the window on every frame. The float value is truncated to whole pixels.
 */
class SnapPositionListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatView floatView;

    SnapPositionListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        // The cast truncates toward zero: 12.9 becomes 12 and -0.5 becomes 0.
        this.floatView.setFloatX((int) value);
    }
}
