/*
 * Cleanup run on the manager's handler after the menu closes. It reaches the manager through its
 * owner's ShowPopupClick.
 */
package com.pelmevo.gamesdk.view.floatwindow;

/**
 * Restarts the idle countdown and removes the shadow window. The null check keeps a second run
 * from removing it twice.
 */
class RemoveShadowRunnable implements Runnable {
    final PopupDismissListener owner;

    RemoveShadowRunnable(PopupDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.showClick.manager.floatView.startHideTimer();
        if(this.owner.showClick.manager.shadowView != null) {
            this.owner.showClick.manager.windowManager.removeView(this.owner.showClick.manager.shadowView);
            // The null check relies on clearing the field; removeView on a view no longer attached
            // to the window manager would throw.
            this.owner.showClick.manager.shadowView = null;
        }
    }
}
