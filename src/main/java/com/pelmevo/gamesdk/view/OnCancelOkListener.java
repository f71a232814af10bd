/*
 * Callback pair through which a confirm dialog reports which of its two buttons was chosen.
 */
package com.pelmevo.gamesdk.view;

/**
 * PermissionConfirmDialog's two answers.
 */
public interface OnCancelOkListener {

    void onCancel();

    void onOk();
}
