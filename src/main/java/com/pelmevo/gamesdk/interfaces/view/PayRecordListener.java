/*
 * Single callback that tells its listener when the order record page is closed.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the order record page.
 */
public interface PayRecordListener {

    void onClose();
}
