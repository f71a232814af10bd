/*
 * Shows owner's clear button while the phone field has text and hides it again when the field is
 * emptied.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;
import android.view.View;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class BindPhoneClearWatcher extends SimpleTextWatcher {
    final BindPhoneView owner;

    BindPhoneClearWatcher(BindPhoneView owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }
}
