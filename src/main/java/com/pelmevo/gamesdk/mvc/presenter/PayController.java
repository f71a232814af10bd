/*
 * Holds one payment's state and routes it to a payment channel. requestPayOrder posts the order,
 * and PayOrderCallback then fills payUrl and signUrl and calls one of the pay or open methods, so
 * those methods rely on that reply arriving first. Outcomes that finish here write a result code
 * into the shared JjPayResult and hand it to the view.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import android.content.Context;
import android.os.Bundle;

import com.heepay.plugin.api.HeepayPlugin;
import com.junnet.hyshortpay.api.HYShortPayPlugin;
import com.pelmevo.gamesdk.activity.PayActivity;
import com.pelmevo.gamesdk.bean.JjPayResult;
import com.pelmevo.gamesdk.bean.SignUrl;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.constant.ISDKEventCode;
import com.pelmevo.gamesdk.mvc.contract.IPayView;
import com.pelmevo.gamesdk.mvc.view.PayView;
import com.pelmevo.gamesdk.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付的控制器
 */
public class PayController {
    
    /**
     * Cast to Activity for Alipay and to PayActivity for the plugin paths, so it must be a
     * PayActivity when those run.
     */
    Context context;
    IPayView view;

    String payUrl;
    SignUrl signUrl;

    /**
     * Changed in place; the same object goes to notifyResult for both complete and cancel.
     */
    private JjPayResult result;

    public PayController(Context context, IPayView view, JjPayResult result) {
        this.context = context;
        this.view = view;
        this.result = result;
    }

    final void onOrderComplete() {
        result.setResultCode(ISDKEventCode.CODE_PAY_COMPLETE);
        if (view != null) {
            view.notifyResult(result, "订单完成");
        }
    }

    final void onOrderCancel() {
        result.setResultCode(ISDKEventCode.CODE_PAY_CANCEL);
        if (view != null) {
            view.notifyResult(result, "订单取消");
        }
    }


    /**
     * A voucher order needs no outside payment step, so it completes at once.
     */
    final void payByVoucher() {
        onOrderComplete();
    }

    //支付宝
    final void payByAlipay() {
        new AlipayThread(this).start();
    }

    final void payByHeepay() {
        PayView.isLandscapeOrderSet = true;
        HeepayPlugin.pay((PayActivity) context, payUrl);
    }

    final void payByYeepay() {
    }

    final void openWeChatPay() {
        view.openWeChatPay(payUrl, signUrl.getData().getPay().getCallbackurl());
    }


    final void openWeChatPayUrl() {
        view.openWeChatPayUrl(payUrl, signUrl.getData().getPay().getCallbackurl());
    }


    final void payByYeepayWeChat() {
    }

    final void payByHeepayBank() {
        // payUrl must hold three comma-separated parts, e.g. "T1,5,B2" gives tid "T1", aid 5, bn
        // "B2"; fewer parts throw ArrayIndexOutOfBoundsException and a non-numeric second part
        // throws NumberFormatException.
        String[] strings = payUrl.split(",");
        String tid = strings[0];
        int aid = Integer.parseInt(strings[1]);
        String bn = strings[2];

        Bundle param = new Bundle();
        param.putString("tid", tid);
        param.putInt("aid", aid);
        param.putString("bn", bn);

        HYShortPayPlugin.getInstance().start((PayActivity) context, param, new ShortPayListener(this));
    }

    final void payByYeepayBank() {
    }

    public void requestPayOrder(String orderId, String cost, String voucher, String payId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderId);
        params.put("cost", cost);
        params.put("voucher", voucher);
        params.put("payid", payId);
        NetworkManager.getInstance().
                post(ApiConstants.PATH_PAYMENT_PAY, params, null, new PayOrderCallback(this));
    }

}
