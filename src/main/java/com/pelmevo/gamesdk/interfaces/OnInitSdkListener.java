/*
 * Both values are plain ints, so listeners compare them against the listed numbers.
 */
package com.pelmevo.gamesdk.interfaces;

/**
 * Told the result of SDK initialization: code is the server code (or -3), type 9 on success and 16 on failure.
 */
public interface OnInitSdkListener {

    void onEvent(int code, int type);
}
