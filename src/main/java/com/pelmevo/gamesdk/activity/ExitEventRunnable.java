/*
 * When run, sends CODE_EXIT_SUCCESS to the listener captured at construction; it serves as the
 * delayed step of ExitCallback.onConfirm.
 */
package com.pelmevo.gamesdk.activity;

import com.pelmevo.gamesdk.constant.ISDKEventCode;
import com.pelmevo.gamesdk.interfaces.OnGameExitListener;

class ExitEventRunnable implements Runnable {
    final ExitCallback outerCallback;
    final OnGameExitListener listener;

    ExitEventRunnable(ExitCallback outerCallback, OnGameExitListener listener) {
        this.outerCallback = outerCallback;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.onEvent(ISDKEventCode.CODE_EXIT_SUCCESS);
    }
}
