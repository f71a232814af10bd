/*
 * Shows the pay bind screen's phone clear button while the phone field has text and hides it when
 * the field is empty.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;
import android.view.View;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class PhoneClearWatcher extends SimpleTextWatcher {

    final PayPhoneBindView phoneBindView;

    PhoneClearWatcher(PayPhoneBindView phoneBindView) {
        this.phoneBindView = phoneBindView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() > 0) {
            this.phoneBindView.clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            this.phoneBindView.clearPhoneButton.setVisibility(View.GONE);
        }

    }
}
