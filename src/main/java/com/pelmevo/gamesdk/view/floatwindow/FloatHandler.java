package com.pelmevo.gamesdk.view.floatwindow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main looper, so animations started from timer tasks run on the UI thread.
 */
class FloatHandler extends Handler {
    final FloatView floatView;

    FloatHandler(FloatView view, Looper looper) {
        super(looper);
        this.floatView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each code is stored as FloatView.state before its animation starts.
        switch (msg.what) {
            case 1: // MSG_SHOW_HINT
                this.floatView.state = 1;
                this.floatView.animateHalfHide();
                break;
            case 3: // MSG_RESET
                this.floatView.state = 3;
                this.floatView.resetIcon();
                break;
            // Only marks the drag, so ACTION_UP snaps instead of checking for a tap.
            case 2: // MSG_DRAG
                this.floatView.state = 2;
        }

    }
}
