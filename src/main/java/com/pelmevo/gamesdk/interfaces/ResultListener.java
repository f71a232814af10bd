/*
 * Callback contract with three hooks: loading starts, a result string arrives, and loading
 * finishes.
 */
package com.pelmevo.gamesdk.interfaces;

public interface ResultListener {

    void onLoadStart();

    void onResult(String result);

    void onFinish();
}
