/*
 * Routes add-child outcomes during payment back to PayActivity. Cancel only calls finishPay, while
 * a successful add reports an empty result, returns the child to the caller and then calls
 * finishPay.
 */
package com.pelmevo.gamesdk.activity;

import android.content.Intent;

import com.pelmevo.gamesdk.bean.User.ChildUser;
import com.pelmevo.gamesdk.interfaces.view.AddChildListener;

class PayChildUserCallback implements AddChildListener {
    final PayActivity payActivity;

    PayChildUserCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onCancel() {
        this.payActivity.finishPay();
    }

    @Override
    public void onChildAdded(ChildUser childUser) {
        this.payActivity.onResult("");
        Intent intent = new Intent();
        intent.putExtra("child", childUser);
        // The result code is 105, and the child travels under the extra key "child"; the result is
        // set before finishPay runs.
        this.payActivity.setResult(105, intent);
        this.payActivity.finishPay();
    }
}
