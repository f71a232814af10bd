/*
 * Every event shares one method; type selects the event and the Bundle holds its values.
 */
package com.pelmevo.gamesdk.interfaces;

import android.os.Bundle;

/**
 * The game's listener for SDK events (login, pay, logout, sub-account switch). Bundle keys are in JConstant.
 */
public interface OnSDKEventListener {

    void onEvent(int type, Bundle bundle);
}
