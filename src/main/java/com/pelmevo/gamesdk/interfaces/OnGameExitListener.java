/*
 * Receives a single int per event, so any added outcome needs a new type value.
 */
package com.pelmevo.gamesdk.interfaces;

/**
 * The game's listener for the exit page: 6 when it is closed, 7 when exit is confirmed.
 */
public interface OnGameExitListener {

    void onEvent(int type);
}
