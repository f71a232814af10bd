/*
 * Debounced tap on the shadow icon window. It closes the menu through the manager of the
 * ShowPopupClick that created it.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.view.View;

class PopupDismissClick extends DebouncedClickListener {
    final ShowPopupClick showClick;

    PopupDismissClick(ShowPopupClick showClick) {
        this.showClick = showClick;
    }

    @Override
    public void onDebouncedClick(View view) {
        this.showClick.manager.dismissPopup();
    }
}
