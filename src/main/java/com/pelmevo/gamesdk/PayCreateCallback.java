/*
 * Handles the reply to the order creation that PelmevoGamesApi.pay posts. A parsed code of 0
 * registers the API as the pay pages' listener and starts a page with the Order as the pay_data
 * extra. Any other code only produces a toast.
 */
package com.pelmevo.gamesdk;

import android.content.Intent;

import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.activity.PayActivity;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

/**
 * Opens the created order: on the real-name choice page when the server asks for it (openfcm 1),
 * otherwise on the pay page.
 */
class PayCreateCallback implements HttpCallback {
    final PelmevoGamesApi owner;

    PayCreateCallback(PelmevoGamesApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        Order order = JsonParser.parseOrder(data);
        if (order.code == 0) {
            // Set before the start, because the pay pages read the static listener.
            PayActivity.setPayListener(owner);
            Intent intent;
            // Type 19 selects the real-name page in ContainerActivity and type 5 the pay page in
            // PayActivity. Both receive the same order.
            if (owner.getmSdkConfig().getOpenfcm() == 1) {
                intent = new Intent(owner.getmActivity(), ContainerActivity.class);
                intent.putExtra("intent_type", 19);
            } else {
                intent = new Intent(owner.getmActivity(), PayActivity.class);
                intent.putExtra("intent_type", 5);
            }
            intent.putExtra("pay_data", order);
            owner.getmActivity().startActivity(intent);
        } else if (order.code > 10) {
            owner.toastShow(order.msg);
        } else {
            owner.toastShow(String.format("系统错误(%s)", order.code));
        }
    }

    @Override
    public void onFailure(String error) {
        // A failed request shows the error string as it is.
        owner.toastShow(error);
    }
}
