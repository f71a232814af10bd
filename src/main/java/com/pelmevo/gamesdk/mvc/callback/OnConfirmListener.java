/*
 * No-argument hook run on confirmation; the dialog passes no data, so the listener must hold any
 * state it needs.
 */
package com.pelmevo.gamesdk.mvc.callback;

/**
 * Called when the user confirms a MessageDialog.
 */
public interface OnConfirmListener {

    void onConfirm();
}
