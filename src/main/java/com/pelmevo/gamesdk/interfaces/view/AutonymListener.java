/*
 * Reports which of three choices was tapped: card, phone or close.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the real-name choice page.
 */
public interface AutonymListener {

    void onCardClick();

    void onPhoneClick();

    void onCloseClick();
}
