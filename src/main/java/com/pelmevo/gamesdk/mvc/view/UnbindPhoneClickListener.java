/*
 * Handles taps in the unbind-phone form of BindPhoneView: it requests an unbind SMS code for the
 * stored phone, submits the typed code for unbinding, or closes the form. It reads owner's
 * package-private fields directly.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.TextUtils;
import android.view.View;

import com.pelmevo.gamesdk.PelmevoGamesApi;

class UnbindPhoneClickListener implements View.OnClickListener {
    final BindPhoneView owner;

    UnbindPhoneClickListener(BindPhoneView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == owner.unbindCodeButton.getId()) {
            // The phone is not typed here; it is the value chosen in initView from the preset or
            // from the account's mobile.
            if (TextUtils.isEmpty(owner.unbindPhone)) {
                PelmevoGamesApi.getInstance().toastShow("请输入手机号码");
                return;
            }
            owner.loadingDialog.show();
            owner.presenter.sendSmsCode(owner.unbindPhone, "unbind");
        } else if (v.getId() == owner.commitUnbindButton.getId()) {
            // The code is trimmed before the empty check and trimmed again when it is sent, so a
            // code of only spaces is rejected.
            if (TextUtils.isEmpty(owner.unbindCodeEdit.getText().toString().trim())) {
                PelmevoGamesApi.getInstance().toastShow("验证码不能为空");
                return;
            }
            owner.loadingDialog.show();
            String code = owner.unbindCodeEdit.getText().toString().trim();
            owner.presenter.unbindPhone(owner.unbindPhone, code);
        } else if (v.getId() == owner.rootLayout.getId()) {
            if (owner.listener != null) {
                owner.listener.onClose();
            }
        }
    }
}
