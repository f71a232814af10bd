/*
 * Drives a countdown on a Handler. A CountdownTickRunnable posts itself every intervalMillis and
 * sends the remaining time as a message. CountdownMessageCallback turns each message into onTick,
 * or into onFinish once the value reaches zero. start resets to the full duration; resumeFromTime
 * continues from a stored start timestamp; pause only removes pending ticks and returns the
 * current time for a later resume. The finished flag and the listener are shared with the two
 * helper classes.
 */
package com.pelmevo.gamesdk.utils;

import android.os.Handler;

public class CountdownHelper {

    private long totalMillis;
    long remainingMillis;
    long intervalMillis;
    Handler handler;
    CountdownListener listener;
    /**
     * Starts true. It is set false by start and resume, and back to true by the message callback
     * when the count reaches zero.
     */
    public boolean finished = true;


    public CountdownHelper(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
        this.remainingMillis = totalMillis;
        // The Handler is created in the constructor, so it uses the Looper of the thread that
        // builds this helper.
        if (handler == null) {
            handler = new Handler(new CountdownMessageCallback(this));
        }
    }

    public CountdownHelper(long totalMillis, long intervalMillis, CountdownListener listener) {
        this.listener = listener;
        this.totalMillis = totalMillis;
        this.remainingMillis = totalMillis;
        this.intervalMillis = intervalMillis;
        if (handler == null) {
            handler = new Handler(new CountdownMessageCallback(this));
        }
    }

    Runnable tickRunnable = new CountdownTickRunnable(this);

    public void start() {
        // Removing pending ticks first prevents two tick chains from running after repeated
        // starts.
        handler.removeCallbacks(tickRunnable);
        // Each start counts from the full duration again, not from where a pause left off.
        remainingMillis = totalMillis;
        finished = false;
        handler.postDelayed(tickRunnable, 0);
        if (listener != null)
            listener.onStart();
    }

    // continues a countdown that was started at startTime, if it has not run out yet
    public void resumeFromTime(long startTime) {
        // For example, with a 60000 ms total started 15000 ms ago, the countdown resumes with
        // 45000 ms left. If 60000 ms or more have passed, nothing happens.
        if (System.currentTimeMillis() - startTime < totalMillis) {
            remainingMillis = totalMillis - (System.currentTimeMillis() - startTime);
            handler.postDelayed(tickRunnable, 0);
            finished = false;
            if (listener != null)
                listener.onStart();
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * finished is left unchanged. The returned time is not used in this class.
     */
    public long pause() {
        handler.removeCallbacks(tickRunnable);
        return System.currentTimeMillis();
    }
}
