package com.pelmevo.gamesdk.utils;

class CountdownTickRunnable implements Runnable{
    final CountdownHelper CountListener;

    CountdownTickRunnable(CountdownHelper CountListener) {
        this.CountListener = CountListener;
    }

    @Override
    public void run() {
        CountListener.handler.sendEmptyMessage((int) (CountListener.remainingMillis-=CountListener.intervalMillis));
        if (CountListener.remainingMillis > 0) {
            CountListener.handler.postDelayed(this, CountListener.intervalMillis);
        }
    }
}
