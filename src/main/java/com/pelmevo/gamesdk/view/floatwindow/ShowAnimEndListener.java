/*
 * When the snap-to-edge animation ends, posts a reset to show the icon fully. It then starts the 3
 * s countdown to half-hide it again.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowAnimEndListener extends AnimatorListenerAdapter {
    final FloatView floatView;

    ShowAnimEndListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.floatView.handler.sendEmptyMessage(FloatView.MSG_RESET);
        this.floatView.startHideTimer();
    }
}
