/*
 * Turns the payment-order reply into an action. It parses the body into a SignUrl stored on the
 * owner and decodes the pay URL into owner.payUrl. It then picks one route: a web URL when iswap
 * is 1, otherwise a mini program when isminiprogram is 1, otherwise the payid string picks a
 * PayController method. Each route dismisses loading before acting, and non-zero codes become
 * error messages.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import android.text.TextUtils;

import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;
import com.pelmevo.gamesdk.utils.CryptoUtils;

@SuppressWarnings("ConstantConditions")
class PayOrderCallback implements HttpCallback {

    final PayController owner;


    PayOrderCallback(PayController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String body) {
        // Stored on the owner before the code check because openWeChatPay and openWeChatPayUrl
        // later read the callback URL from it.
        owner.signUrl = JsonParser.parseSignUrl(body);
        if (owner.signUrl.code == 0) {
            String payId = owner.signUrl.getData().getPay().getPayid();
            int iswap = owner.signUrl.getData().getPay().getIswap();
            int isminiprogram = owner.signUrl.getData().getPay().getIsminiprogram();
            String payurl = owner.signUrl.getData().getPay().getPayurl();
            // An empty payurl leaves owner.payUrl at whatever it held before.
            if (!TextUtils.isEmpty(payurl)) {
                owner.payUrl = CryptoUtils.decodePayUrl(payurl);
            }


            // iswap is tested first, so a reply with both iswap and isminiprogram set to 1 takes
            // the URL route.
            if (iswap == 1) {
                if (owner.view != null) {
                    owner.view.dismissLoading();
                }
                owner.openWeChatPayUrl();
            } else if (isminiprogram == 1) {
                // The mini program is launched only when a view exists, because the view does the
                // launching.
                if (owner.view != null) {
                    owner.view.dismissLoading();
                    //小程序支付
                    owner.view.launchMiniProgram(owner.signUrl.getData().getPay().getAppid(), owner.signUrl.getData().getPay().getUserName(), owner.signUrl.getData().getPay().getPath(), owner.signUrl.getData().getPay().getMiniprogramType());
                }
            } else {
                // A payid that matches none of these strings runs no branch, so nothing further
                // happens for it.
                if (payId.equals("voucher")) {
                    if (owner.view != null) {
                        owner.view.dismissLoading();
                    }
                    owner.payByVoucher();
                } else if (payId.equals("ali")) {
                    if (owner.view != null) {
                        owner.view.dismissLoading();
                    }
                    owner.payByAlipay();
                } else if (payId.equals("hfb_ali")) {
                    if (owner.view != null) {
                        owner.view.dismissLoading();
                    }
                    owner.payByHeepay();
                } else if (payId.equals("yb_ali")) {
                    if (owner.view != null) {
                        owner.view.dismissLoading();
                    }
                    owner.payByYeepay();
                } else if (payId.equals("hfb_wx")) {
                    if (owner.view != null) {
                        owner.view.dismissLoading();
                    }
                    owner.openWeChatPay();
                } else if (payId.equals("yb_wx")) {
                    if (owner.view != null) {
                        owner.view.dismissLoading();
                    }
                    owner.payByYeepayWeChat();
                } else if (payId.equals("hfb_bank")) {
                    if (owner.view != null) {
                        owner.view.dismissLoading();
                    }
                    owner.payByHeepayBank();
                } else if (payId.equals("yb_bank")) {
                    if (owner.view != null) {
                        owner.view.dismissLoading();
                    }
                    owner.payByYeepayBank();
                }
            }
        } else {
            if (owner.view != null) {
                owner.view.dismissLoading();
            }
            // Codes 1 to 10 show a generic system error with the number, e.g. code 3 shows
            // "系统错误(3)"; other non-zero codes, including negatives, show the server msg.
            if (owner.signUrl.code > 0 && owner.signUrl.code <= 10) {
                if (owner.view != null) {
                    owner.view.showError(String.format("系统错误(%s)", owner.signUrl.code));
                }
            } else {
                if (owner.view != null) {
                    owner.view.showError(owner.signUrl.msg);
                }
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        // Without a view the failure is dropped silently.
        if (owner.view != null) {
            owner.view.dismissLoading();
            owner.view.showError(msg);
        }
    }
}
