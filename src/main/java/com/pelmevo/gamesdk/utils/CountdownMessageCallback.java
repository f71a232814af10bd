/*
 * Receives the tick messages posted by CountdownTickRunnable on the helper's Handler and forwards
 * them to the helper's listener, marking the helper finished on the last one.
 */
package com.pelmevo.gamesdk.utils;

import android.os.Handler;
import android.os.Message;

class CountdownMessageCallback implements Handler.Callback{
    final CountdownHelper countdownHelper;

    CountdownMessageCallback(CountdownHelper countdownHelper) {
        this.countdownHelper = countdownHelper;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what carries the remaining milliseconds
        long millis = msg.what;
        // Zero or below ends the countdown and sets the flag before notifying, so the listener
        // sees finished already true.
        if (millis <= 0) {
            countdownHelper.finished = true;
            if (countdownHelper.listener != null) {
                countdownHelper.listener.onFinish();
            }
        } else {
            if (countdownHelper.listener != null)
                countdownHelper.listener.onTick(millis);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
