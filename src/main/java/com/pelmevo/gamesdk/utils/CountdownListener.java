/*
 * Callbacks for one countdown, expected in the order onStart, then repeated onTick, then onFinish.
 */
package com.pelmevo.gamesdk.utils;

/**
 * Told by CountdownHelper when a countdown starts, on every tick with the remaining
 * milliseconds, and when it runs out.
 */
public interface CountdownListener {

    void onStart();

    void onTick(long millis);

    void onFinish();
}
