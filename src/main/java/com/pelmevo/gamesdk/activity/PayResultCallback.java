/*
 * Relays the pay page's events back to its PayActivity. Finishing closes every page, and a result
 * is passed to notifyResult. Choosing a coupon opens a coupon-list PayActivity, whose selection
 * comes back under request 103.
 */
package com.pelmevo.gamesdk.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelmevo.gamesdk.bean.JjPayResult;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.interfaces.view.PayViewListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;

class PayResultCallback implements PayViewListener{
    final PayActivity payActivity;

    PayResultCallback(PayActivity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onPayFinish() {
        payActivity.closeAll();
    }

    @Override
    public void onPayResult(JjPayResult jjPayResult, String msg) {
        payActivity.notifyResult(jjPayResult,msg);
    }

    @Override
    public void onChooseCoupon(Order order) {
        Intent intent = new Intent(payActivity, PayActivity.class);
        intent.putExtra("intent_type", 6);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Order.class.getSimpleName(), order);
        intent.putExtras(bundle);
        // Request 103 pairs with setResult(103) from VoucherCallback; onActivityResult then calls
        // selectCoupon on the pay page.
        payActivity.startActivityForResult(intent,103);
        payActivity.overridePendingTransition(ResourceUtils.getAnimId(payActivity,"trl_activity_strat_in"), 0);
    }

    @Override
    public void onQueryOrder(String payCode, String payMessage) {
        if(PayActivity.payListener != null){
            PayActivity.payListener.payBack(payCode,payMessage);
        }
        // The static listener is told first, if one is set; the pages close in either case.
        payActivity.closeAll();

    }
}
