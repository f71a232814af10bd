/*
 * View that a pay controller reports to: it ends loading, passes on a JjPayResult with its
 * message, and shows errors. It also opens a WeChat pay page or a mini program; launchMiniProgram
 * takes the app id, the user name, the path and the mini program type.
 */
package com.pelmevo.gamesdk.mvc.contract;

import com.pelmevo.gamesdk.bean.JjPayResult;

/**
 * View of PayController. The two WeChat pages get the pay url and the "|"-separated callback url
 * parts that end the page.
 */
public interface IPayView {

    void dismissLoading();

    void notifyResult(JjPayResult result, String message);

    void openWeChatPay(String url, String callbackUrl);

    void openWeChatPayUrl(String url, String callbackUrl);

    void launchMiniProgram(String appid, String userName, String path, int miniprogramType);

    void showError(String msg);
}
