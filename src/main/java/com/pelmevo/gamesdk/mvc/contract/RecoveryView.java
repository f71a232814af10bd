/*
 * Account recovery view: it ends loading, starts the code countdown, shows toasts, lists service
 * phones, and gets the verify reply as a code, a message and a data code.
 */
package com.pelmevo.gamesdk.mvc.contract;

import java.util.List;

/**
 * View of RecoveryPresenter: service phones, and the code that lets a password be reset.
 */
public interface RecoveryView {

    void hideLoading();

    void startCountdown();

    void showToast(String msg);

    void onVerifyResult(int code, String msg, int dataCode);

    void showServicePhones(List<String> phones);
}
