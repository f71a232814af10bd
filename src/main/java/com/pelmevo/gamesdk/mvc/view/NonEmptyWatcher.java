package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

/**
 * Counterpart of PhoneNumberWatcher for the code field. Any non-empty text sets codeValid, and OK
 * turns on only if phoneValid is set too.
 */
class NonEmptyWatcher extends SimpleTextWatcher {

    final PhoneBindView phoneRegisterView;

    NonEmptyWatcher(PhoneBindView phoneBindView) {
        this.phoneRegisterView = phoneBindView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() >= 1) {
            this.phoneRegisterView.codeValid = true;
            if (this.phoneRegisterView.phoneValid) {
                this.phoneRegisterView.okButton.setEnabled(true);
            }
        } else {
            this.phoneRegisterView.okButton.setEnabled(false);
            this.phoneRegisterView.codeValid = false;
        }

    }
}
