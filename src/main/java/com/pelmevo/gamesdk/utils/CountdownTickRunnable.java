package com.pelmevo.gamesdk.utils;

class CountdownTickRunnable implements Runnable{
    final CountdownHelper CountListener;

    CountdownTickRunnable(CountdownHelper CountListener) {
        this.CountListener = CountListener;
    }

    @Override
    public void run() {
        // The first tick reports the full time; the last one reports 0 or less, which ends it.
        CountListener.handler.sendEmptyMessage((int) CountListener.remainingMillis);
        if ((CountListener.remainingMillis -= CountListener.intervalMillis) > -CountListener.intervalMillis) {
            CountListener.handler.postDelayed(this, CountListener.intervalMillis);
        }
    }
}
