/*
 * Applies FloatView state changes on the looper it is given, which is the main looper in
 * FloatView. Each message code becomes FloatView.state, and then the view is half-hidden or reset.
 * A drag message only sets the state.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FloatHandler extends Handler {
    final FloatView floatView;

    FloatHandler(FloatView view, Looper looper) {
        super(looper);
        this.floatView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FloatView.MSG_HALF_HIDE:
                this.floatView.state = FloatView.MSG_HALF_HIDE;
                this.floatView.animateHalfHide();
                break;
            case FloatView.MSG_RESET:
                this.floatView.state = FloatView.MSG_RESET;
                this.floatView.resetIcon();
                break;
            case FloatView.MSG_DRAG:
                this.floatView.state = FloatView.MSG_DRAG;
        }

    }
}
