/*
 * Runs on the Timer thread and only posts a half-hide message; FloatHandler does the view work on
 * the main looper.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import java.util.TimerTask;

class IdleHideTask extends TimerTask {
    final FloatView floatView;

    IdleHideTask(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        this.floatView.handler.sendEmptyMessage(FloatView.MSG_HALF_HIDE);
    }
}
