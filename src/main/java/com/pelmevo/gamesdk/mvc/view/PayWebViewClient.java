/*
 * Watches navigation in the PayView WebView. It closes the loading dialog when two particular
 * pages finish, and turns page errors into the owner's error overlay and loadFailed flag. It hands
 * "weixin", "alipays" and .apk links to other activities. When a URL contains one of the owner's
 * blockedUrlParts, it ends the flow by asking the listener to query the order.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelmevo.gamesdk.PelmevoGamesApi;

class PayWebViewClient extends WebViewClient {
    final PayView owner;

    PayWebViewClient(PayView view) {
        this.owner = view;
    }

    @Override
    public void onPageFinished(WebView view, String url) { //当webview加载完成
        // Only these two pages close the loading dialog; other pages leave it as it is.
        if ((url.contains("https://zhongxin.junka.com/Payment/WeiXinH5Redirect.aspx")) || (url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb"))) {
            this.owner.loadingDialog.dismiss();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Besides showing the overlay, this sets loadFailed, which lets back leave the page with
        // an interrupted-request result. It also greys the WebView to match the overlay.
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.owner.showLoadError(description, errorCode, failingUrl);
        this.owner.loadFailed = true;
        this.owner.loadingDialog.dismiss();
        this.owner.webView.setBackgroundColor(Color.parseColor("#E6E6E6"));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // super passes main-frame errors on to the overload above; sub-resource errors are ignored.
        super.onReceivedError(view, request, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) { //在 webview 中拦截url跳转
        // Starts as true, meaning the WebView does not load the URL itself; only the last branch
        // hands that decision to the base class.
        boolean result = true;
        // A blocked URL ends the flow: the order is queried and the WebView destroyed. With no
        // listener, the URL is simply not loaded.
        if (this.owner.isBlockedUrl(url)) { //充值页面，h5结束回调
            if (this.owner.payCallback != null) {
                if (this.owner.loadingDialog.isShowing()) {
                    this.owner.loadingDialog.dismiss();
                }
                this.owner.payCallback.onQueryOrder(owner.order.getData().getOrderid(), owner.order.getData().getCporder());
                this.owner.webView.destroy();
            }
        } else {
            // These pages show the loading dialog and then fall through to the base class below,
            // so they still load in the WebView; onPageFinished closes the dialog for two of them.
            if (url.startsWith("https://zhongxin.junka.com/MSite/Cashier/WeixinQRCodePay.aspx") || url.startsWith("https://zhongxin.junka.com/Payment/WeiXinH5Redirect.aspx") || url.startsWith("https://zhongxin.junka.com/MSite/Cashier/PayResult.aspx") || url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                this.owner.loadingDialog.show();
            }
            // App-scheme URLs open in an external activity if one resolves, otherwise a toast is
            // shown. In both cases the WebView does not load them.
            if (url.startsWith("weixin") || url.startsWith("alipays")) {
                if (url.startsWith("weixin")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(owner.context.getPackageManager()) != null) {
                        this.owner.context.startActivity(intent);
                    } else {
                        PelmevoGamesApi.getInstance().toastShow("请先安装微信客户端");
                    }
                } else {
                    if (url.startsWith("alipays")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (intent.resolveActivity(owner.context.getPackageManager()) != null) {
                            this.owner.context.startActivity(intent);
                        } else {
                            PelmevoGamesApi.getInstance().toastShow("请先安装支付宝客户端");
                        }
                    }
                }
            } else {
                // .apk links are passed to an ACTION_VIEW intent and are not loaded in the
                // WebView.
                if (url.endsWith(".apk")) {
                    Intent apkIntent = new Intent();
                    apkIntent.setAction(Intent.ACTION_VIEW);
                    apkIntent.setData(Uri.parse(url));
                    this.owner.context.startActivity(apkIntent);
                } else {
                    // Any other URL gets the base class's answer.
                    result = super.shouldOverrideUrlLoading(view, url);
                }
            }
        }
        return result;
    }
}
