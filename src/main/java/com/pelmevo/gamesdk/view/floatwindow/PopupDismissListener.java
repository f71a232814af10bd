/*
 * Dismiss listener for the float menu. It reaches FloatingManager through the ShowPopupClick that
 * opened the menu.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.widget.PopupWindow;

/**
 * When the menu closes, RemoveShadowRunnable removes the shadow icon and restarts the idle countdown.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ShowPopupClick showClick;

    PopupDismissListener(ShowPopupClick showClick) {
        this.showClick = showClick;
    }

    @Override
    public void onDismiss() {
        // Posted to the manager's handler, not run inline, so the cleanup happens after the
        // dismiss call has returned.
        this.showClick.manager.handler.post(new RemoveShadowRunnable(this));
    }
}
