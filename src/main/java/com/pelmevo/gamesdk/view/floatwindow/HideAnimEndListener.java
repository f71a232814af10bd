/*
 * Ends the half-hide slide. It marks the float view half-hidden and dims its icon drawable to
 * alpha 40 of 255; resetIcon later sets it back to 255.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideAnimEndListener extends AnimatorListenerAdapter {
    final FloatView floatView;

    HideAnimEndListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.floatView.state = FloatView.MSG_HALF_HIDE;
        if(this.floatView.iconView != null) {
            this.floatView.iconView.getDrawable().setAlpha(40);
        }

    }
}
