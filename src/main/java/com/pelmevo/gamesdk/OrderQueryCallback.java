/*
 * Receives the answer to the order query that PelmevoGamesApi.payBack posts. It turns that answer
 * into one pay event for the game and one bottom toast.
 */
package com.pelmevo.gamesdk;

import android.os.Bundle;

import com.pelmevo.gamesdk.constant.JConstant;
import com.pelmevo.gamesdk.constant.ISDKEventCode;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.interfaces.OnSDKEventListener;
import com.pelmevo.gamesdk.parser.JsonParser;

/**
 * Reports a queried order to the game as PayActivity does for a bank result: 4 when the query
 * answers code 0, otherwise 5, with the game's order number.
 */
class OrderQueryCallback implements HttpCallback {
    final PelmevoGamesApi owner;
    final String cporder;

    OrderQueryCallback(PelmevoGamesApi owner, String cporder) {
        this.owner = owner;
        this.cporder = cporder;
    }

    @Override
    public void onSuccess(String data) {
        // Any nonzero code counts as a cancel, and so does a failed request, so every query ends
        // in one of the two outcomes.
        if (JsonParser.getCode(data) == 0) {
            notifyResult(ISDKEventCode.CODE_PAY_COMPLETE, "订单完成");
        } else {
            notifyResult(ISDKEventCode.CODE_PAY_CANCEL, "订单取消");
        }
    }

    @Override
    public void onFailure(String error) {
        notifyResult(ISDKEventCode.CODE_PAY_CANCEL, "订单取消");
    }

    /**
     * The toast shows even when no event listener is set. The bundle carries only the game's order
     * number, not the SDK order id.
     */
    private void notifyResult(int resultCode, String msg) {
        OnSDKEventListener sdkListener = owner.getOnSDKEventListener();
        if (sdkListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString(JConstant.ORDERID, cporder);
            sdkListener.onEvent(resultCode, bundle);
        }
        // init must have run first, because the bottom manager is created there.
        owner.getmBottomFloatviewManager().showMessage(msg);
    }
}
