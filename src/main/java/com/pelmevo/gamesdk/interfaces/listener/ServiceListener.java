/*
 * ServicePageCallback pops one page on confirm and closes all pages on close.
 */
package com.pelmevo.gamesdk.interfaces.listener;

/**
 * Listener of the customer service page.
 */
public interface ServiceListener {

    void onConfirm();

    void onClose();
}
