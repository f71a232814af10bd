package com.pelmevo.gamesdk.view.floatwindow;

import android.view.View;

/**
 * Tapping the shadow icon closes the open menu.
 */
class PopupDismissClick extends DebouncedClickListener {
    final ShowPopupClick menuClick;

    PopupDismissClick(ShowPopupClick menuClick) {
        this.menuClick = menuClick;
    }

    @Override
    public void onDebouncedClick(View view) {
        this.menuClick.manager.dismissPopup();
    }
}
