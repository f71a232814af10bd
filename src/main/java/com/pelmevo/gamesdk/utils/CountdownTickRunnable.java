/*
 * Runs on the helper's Handler, sending the current remaining time and then stepping it down by
 * one interval.
 */
package com.pelmevo.gamesdk.utils;

class CountdownTickRunnable implements Runnable{
    final CountdownHelper helper;

    CountdownTickRunnable(CountdownHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // The first tick reports the full time; the last one reports 0 or less, which ends it.
        helper.handler.sendEmptyMessage((int) helper.remainingMillis);
        // For example, with 3000 ms total and a 1000 ms interval, the values sent are 3000, 2000,
        // 1000 and 0. After 0 the remaining time is -1000, which is not greater than -1000, so no
        // further tick is posted.
        if ((helper.remainingMillis -= helper.intervalMillis) > -helper.intervalMillis) {
            helper.handler.postDelayed(this, helper.intervalMillis);
        }
    }
}
