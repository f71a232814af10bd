/*
 * Relays PayController's results back into a PayView through its package-private fields, and also
 * serves as the WXPayListener for mini-program launches. Loading, errors and final results go to
 * the view's loading dialog, toasts and payCallback. The two open-page methods prepare the WebView
 * and load a payment URL, after which PayWebViewClient takes over.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Intent;
import android.view.View;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.activity.WXBackactivity;
import com.pelmevo.gamesdk.bean.JjPayResult;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.mvc.contract.IPayView;
import com.pelmevo.gamesdk.network.HttpHelper;

class PayViewCallback implements IPayView, com.pelmevo.gamesdk.mvc.controller.WXPayListener {
    final PayView owner;

    PayViewCallback(PayView view) {
        this.owner = view;
    }

    @Override
    public void dismissLoading() {
        if (this.owner.loadingDialog.isShowing()) {
            this.owner.loadingDialog.dismiss();
        }
    }

    @Override
    public void notifyResult(JjPayResult result, String message) {
        // The order id in the result is replaced with the order's cporder before it is reported,
        // and the flow is finished right after. Nothing happens when there is no listener.
        if (this.owner.payCallback != null) {
            result.setOrderid(owner.order.getData().getCporder());
            this.owner.payCallback.onPayResult(result, message);
            this.owner.payCallback.onPayFinish();
        }
    }

    public void onOrderCreated(Order order) {
        // Rebinds the screen to the new order and shows the normal content again, hiding any retry
        // text.
        owner.bindOrder(order);
        owner.showStatus(true, "");
    }

    @Override
    public void showError(String text) {
        PelmevoGamesApi.getInstance().toastShow(text);
    }

    @Override
    public void openWeChatPay(String url, String block) {
        // Without a network only a toast is shown, and the WebView is left as it was.
        if (!HttpHelper.isNetworkAvailable(this.owner.context)) {
            PelmevoGamesApi.getInstance().toastShow("网络异常");
            return;
        }
        // split takes a regex, so '|' must be escaped; "a|b" gives {"a","b"}. The parts are stored
        // before loading so the first navigation is already checked.
        this.owner.blockedUrlParts = block.split("\\|");
        owner.setupWebView();
        // Reset so that back is ignored while the new page is showing.
        owner.loadFailed = false;
        owner.webView.setVisibility(View.VISIBLE);
        owner.closeButton.setVisibility(View.VISIBLE);
        owner.webView.loadUrl(url);
    }

    @Override
    public void launchMiniProgram(String appid, String userName, String path, int miniprogramType) {
        // Same launch as the mini-program path in PayView.onClick, but it neither closes the
        // loading dialog nor sets miniProgramLaunched.
        String activityName = owner.context.getPackageName() + ".wxapi.WXEntryActivity";
        Intent intent = new Intent();
        try {
            intent.setClass(owner.context, Class.forName(activityName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            PelmevoGamesApi.getInstance().toastShow("WXEntryActivity路径反射错误");
            return;
        }
        intent.putExtra("appid", appid);
        intent.putExtra("userName", userName);
        intent.putExtra("path", path);
        intent.putExtra("miniprogramType", miniprogramType);
        WXBackactivity.mPayListener = owner.viewCallback;
        owner.context.startActivity(intent);
    }

    public void onLoadFailed(String text) {
        this.owner.showStatus(false, text);
    }

    @Override
    public void openWeChatPayUrl(String url, String block) {
        // Same steps as openWeChatPay.
        if (!HttpHelper.isNetworkAvailable(this.owner.context)) {
            PelmevoGamesApi.getInstance().toastShow("网络异常");
            return;
        }
        this.owner.blockedUrlParts = block.split("\\|");
        this.owner.setupWebView();
        this.owner.loadFailed = false;
        this.owner.webView.setVisibility(View.VISIBLE);
        this.owner.closeButton.setVisibility(View.VISIBLE);
        this.owner.webView.loadUrl(url);
    }

    @Override
    public void onWXResult(String data) {
        // Expects "orderid,cporder". The -1 limit keeps empty parts, so "A," queries ("A", "");
        // data without a comma is ignored.
        if (data != null && data.contains(",")) {
            owner.payCallback.onQueryOrder(data.split(",", -1)[0], data.split(",", -1)[1]);
        }
    }
}
