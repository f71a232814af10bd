package com.pelmevo.gamesdk.activity;

import android.view.animation.Animation;

/**
 * Ends backToPage on a stack of two pages or fewer: going back two pages leaves none, so
 * once the top page has faded out every page is closed.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final BaseActivity activity;

    ShowAnimationListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.closeAll();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
