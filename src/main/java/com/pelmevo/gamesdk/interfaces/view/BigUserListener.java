/*
 * Three choices without data: change account, add a sub-account, or enter the game.
 */
package com.pelmevo.gamesdk.interfaces.view;

/**
 * Listener of the sub-account choice page shown after login.
 */
public interface BigUserListener {

    void onChangeAccount();

    void onAddChildUser();

    void onEnterGame();
}
