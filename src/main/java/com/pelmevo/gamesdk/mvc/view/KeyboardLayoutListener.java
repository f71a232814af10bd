/*
 * Keeps a field above the soft keyboard. On every layout pass it compares the window's visible
 * frame with the root height, and when the keyboard is up it scrolls root so that the field's
 * bottom, plus an offset in dp, sits at the visible bottom; otherwise it scrolls back to 0.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pelmevo.gamesdk.utils.AppUtils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View root;
    final TextView field;
    final int extraOffset;

    KeyboardLayoutListener(View root, TextView field, int extraOffset) {
        this.root = root;
        this.field = field;
        this.extraOffset = extraOffset;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getRootView().getHeight();
        // More than a quarter of the screen hidden means the keyboard is up.
        if (screenHeight - visible.bottom > screenHeight / 4) {
            int[] location = new int[2];
            field.getLocationOnScreen(location);
            // The location already reflects the current scroll, so it is added back.
            int fieldBottom = location[1] + root.getScrollY() + field.getHeight()
                    + AppUtils.dipToPx(root.getContext(), extraOffset);
            // Example: a visible bottom of 1200 and a field bottom of 1350 scroll by 150; a field
            // already above the keyboard gives 0, never a negative scroll.
            root.scrollTo(0, Math.max(fieldBottom - visible.bottom, 0));
        } else {
            root.scrollTo(0, 0);
        }
    }
}
