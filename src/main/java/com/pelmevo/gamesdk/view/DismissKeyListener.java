/*
 * Back key handler for ForcedOfflineDialog that turns a back press into the dialog's OK click and
 * consumes the key.
 */
package com.pelmevo.gamesdk.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes ForcedOfflineDialog as its OK button does, so the OK callback still runs.
 */
class DismissKeyListener implements DialogInterface.OnKeyListener {
    final ForcedOfflineDialog dialog;

    DismissKeyListener(ForcedOfflineDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Acting only on ACTION_UP keeps the DOWN/UP pair from running the callback twice.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // onClick does not read the view.
                dialog.onClick(null);
            }
            // The DOWN event is consumed too, so back never cancels the dialog on its own.
            return true;
        }
        // Other keys get default handling.
        return false;
    }
}
