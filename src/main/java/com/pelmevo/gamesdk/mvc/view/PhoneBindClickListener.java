/*
 * Handles every click on the pay phone-bind screen by comparing the clicked view's id against each
 * known button. Clear empties the phone field. Send-code and bind check the trimmed inputs, show
 * the loading dialog and then call the presenter. Close forwards to the view's callback when one
 * is set.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.TextUtils;
import android.view.View;

import com.pelmevo.gamesdk.PelmevoGamesApi;

/**
 * One listener for all PayPhoneBindView buttons, dispatched by view id.
 */
class PhoneBindClickListener implements View.OnClickListener {

    final PayPhoneBindView phoneBindView;

    PhoneBindClickListener(PayPhoneBindView phoneBindView) {
        this.phoneBindView = phoneBindView;
    }

    @Override
    public void onClick(View view) {
        // Ids are compared in order, so the first match wins if two buttons ever share an id.
        if (view.getId() == this.phoneBindView.clearPhoneButton.getId()) {
            this.phoneBindView.phoneInput.setText("");
        } else if (view.getId() == this.phoneBindView.sendCodeButton.getId()) {
            // The input is trimmed, so a phone field holding only spaces is treated as empty and
            // no request is sent.
            String phone = this.phoneBindView.phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                PelmevoGamesApi.getInstance().toastShow("请输入手机号码");
            } else {
                // The dialog opened before each request is closed through
                // PayPhoneBindView.hideLoading.
                this.phoneBindView.dialog.show();
                // "bind" is passed with the phone so the presenter requests a code for binding.
                this.phoneBindView.presenter.requestCode(phone, "bind");
            }
        } else if (view.getId() == this.phoneBindView.bindButton.getId()) {
            String phone = this.phoneBindView.phoneInput.getText().toString().trim();
            String code = this.phoneBindView.codeInput.getText().toString().trim();
            // The phone is checked before the code, so with both empty only the phone prompt
            // appears.
            if (TextUtils.isEmpty(phone)) {
                PelmevoGamesApi.getInstance().toastShow("请输入手机号码");
            } else if (TextUtils.isEmpty(code)) {
                PelmevoGamesApi.getInstance().toastShow("验证码不能为空");
            } else {
                this.phoneBindView.dialog.show();
                this.phoneBindView.presenter.bindPhone(phone, code);
            }
        } else if (view.getId() == this.phoneBindView.closeButton.getId()) {
            // Close does nothing if no callback was supplied.
            if (this.phoneBindView.callback != null) {
                this.phoneBindView.callback.onClose();
            }
        }
    }
}
