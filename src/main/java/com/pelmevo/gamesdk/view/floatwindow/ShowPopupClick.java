/*
 * Opens the menu for a debounced tap on the floating icon. It first adds a 47 dp shadow icon
 * window over the icon to catch the next tap and close the menu. It then shows the right or left
 * menu layout, following the side the icon is docked on, at the icon's y.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

class ShowPopupClick extends DebouncedClickListener {
    final FloatingManager manager;

    ShowPopupClick(FloatingManager manager) {
        this.manager = manager;
    }

    @Override
    public synchronized void onDebouncedClick(View view) {
        this.manager.shadowView = new FloatIconView(this.manager.activity);
        this.manager.shadowView.setOnClickListener(new PopupDismissClick(this));
        // Copying x/y places the shadow window exactly over the icon, because both windows use
        // TOP|LEFT gravity.
        this.manager.popupLayoutParams.x = this.manager.layoutParams.x;
        this.manager.popupLayoutParams.y = this.manager.layoutParams.y;
        this.manager.windowManager.addView(this.manager.shadowView, this.manager.popupLayoutParams);
        View popupView = this.manager.floatView.getIsRight() ? this.manager.rightPopupView : this.manager.leftPopupView;
        // A new PopupWindow is built on every tap and replaces the manager's reference. Clipping
        // is off, so the menu may extend past the screen edges.
        this.manager.popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.manager.popup.setTouchable(true);
        this.manager.popup.setClippingEnabled(false);
        this.manager.popup.setOutsideTouchable(true);
        this.manager.popup.setOnDismissListener(new PopupDismissListener(this));
        if(!this.manager.popup.isShowing()) {
            if(this.manager.floatView.getIsRight()) {
                this.manager.popup.setAnimationStyle(this.manager.rightAnimRes);
                // Gravity.RIGHT with x 0 puts the menu against the right screen edge; the left
                // branch puts it against the left edge. Both use the icon's y.
                this.manager.popup.showAtLocation(this.manager.floatView, Gravity.TOP | Gravity.RIGHT, 0, this.manager.layoutParams.y);
            } else {
                this.manager.popup.setAnimationStyle(this.manager.leftAnimRes);
                this.manager.popup.showAtLocation(this.manager.floatView, Gravity.TOP | Gravity.LEFT, 0, this.manager.layoutParams.y);
            }
        }

    }
}
