/*
 * Single callback run when the user accepts the forced-offline dialog.
 */
package com.pelmevo.gamesdk.view;

/**
 * ForcedOfflineDialog's OK answer.
 */
public interface OnOkClickListener {

    void onOk();
}
