package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

/**
 * Gates PhoneBindView's code and OK buttons on the phone field. OK turns on only when phoneValid
 * and codeValid are both set.
 */
class PhoneNumberWatcher extends SimpleTextWatcher {

    final PhoneBindView phoneRegisterView;

    PhoneNumberWatcher(PhoneBindView phoneBindView) {
        this.phoneRegisterView = phoneBindView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The phoneEdit format tag is removed first, so 11 digits count as 11 whatever separators
        // are shown.
        String phone = editable.toString().replace(this.phoneRegisterView.phoneEdit.getFormatTag(), "");
        // Only the code button also needs the countdown finished.
        if (phone.length() >= 11 && this.phoneRegisterView.countdownHelper.finished) {
            this.phoneRegisterView.codeButton.setEnabled(true);
        } else {
            this.phoneRegisterView.codeButton.setEnabled(false);
        }

        if (phone.length() >= 11) {
            this.phoneRegisterView.phoneValid = true;
            if (this.phoneRegisterView.codeValid) {
                this.phoneRegisterView.okButton.setEnabled(true);
            }
        } else {
            this.phoneRegisterView.okButton.setEnabled(false);
            this.phoneRegisterView.phoneValid = false;
        }

    }
}
