/*
 * Closing is the one event this listener reports, and it carries no data.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the agreement page.
 */
public interface AgreementListener {

    void onClose();
}
