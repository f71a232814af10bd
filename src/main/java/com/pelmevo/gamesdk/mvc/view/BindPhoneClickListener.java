/*
 * Handles taps in the bind-phone form of BindPhoneView: it clears the phone field, requests a bind
 * SMS code, submits phone and code for verification, or closes the form. It reads and drives
 * owner's package-private fields directly.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.TextUtils;
import android.view.View;

import com.pelmevo.gamesdk.PelmevoGamesApi;

class BindPhoneClickListener implements View.OnClickListener {
    final BindPhoneView owner;

    BindPhoneClickListener(BindPhoneView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == owner.clearButton.getId()) {
            owner.phoneEdit.setText("");
        } else if (v.getId() == owner.sendCodeButton.getId()) {
            // Only emptiness is checked after trimming; the phone's format is not checked here.
            String phone = owner.phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                PelmevoGamesApi.getInstance().toastShow("请输入手机号码");
                return;
            }
            // The loading dialog is shown before the presenter call; BindPhoneView.hideLoading is
            // what dismisses it.
            owner.loadingDialog.show();
            owner.presenter.sendSmsCode(phone, "bind");
        } else if (v.getId() == owner.commitBindButton.getId()) {
            String phone = owner.phoneEdit.getText().toString().trim();
            String code = owner.identifyCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                PelmevoGamesApi.getInstance().toastShow("请输入手机号码");
            } else if (TextUtils.isEmpty(code)) {
                PelmevoGamesApi.getInstance().toastShow("验证码不能为空");
            } else {
                owner.loadingDialog.show();
                owner.presenter.verifyBindCode(phone, code);
            }
        } else if (v.getId() == owner.rootLayout.getId()) {
            if (owner.listener != null) {
                owner.listener.onClose();
            }
        }
    }
}
