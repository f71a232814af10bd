/*
 * Marks the verification code field valid once it has at least one character, and enables OK only
 * when the phone flag is also true. Clearing the field disables OK.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class NonEmptyWatcher extends SimpleTextWatcher {

    final PhoneBindView phoneBindView;

    NonEmptyWatcher(PhoneBindView phoneBindView) {
        this.phoneBindView = phoneBindView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any single character, even a space, counts as a valid code here.
        if (editable.toString().length() >= 1) {
            this.phoneBindView.codeValid = true;
            if (this.phoneBindView.phoneValid) {
                this.phoneBindView.okButton.setEnabled(true);
            }
        } else {
            this.phoneBindView.okButton.setEnabled(false);
            this.phoneBindView.codeValid = false;
        }

    }
}
