/*
 * Reuses HideAnimationListener's end-of-animation behaviour unchanged and adds only a constructor
 * that passes the activity through.
 */
package com.pelmevo.gamesdk.activity;

/**
 * Ends backToPage on a stack of two pages or fewer the same way HideAnimationListener ends
 * backWithAnimation: once the top page has faded out every page is closed.
 */
class ShowAnimationListener extends HideAnimationListener {

    ShowAnimationListener(BaseActivity activity) {
        super(activity);
    }
}
