/*
 * Enables owner's unbind-commit button once the code field holds at least four characters, so
 * "123" leaves it disabled and "1234" enables it.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class CodeLengthWatcher extends SimpleTextWatcher {
    final BindPhoneView owner;

    CodeLengthWatcher(BindPhoneView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() >= 4) {
            owner.commitUnbindButton.setEnabled(true);
        } else {
            owner.commitUnbindButton.setEnabled(false);
        }
    }
}
