/*
 * Shows the identity field's clear button while the field has any text and hides it when the field
 * is empty.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;
import android.view.View;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class IdentityWatcher extends SimpleTextWatcher {

    final RealNameView realNameView;

    IdentityWatcher(RealNameView realNameView) {
        this.realNameView = realNameView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts raw characters, so a field holding only spaces still shows the button.
        if (editable.toString().length() > 0) {
            this.realNameView.clearIdentityButton.setVisibility(View.VISIBLE);
        } else {
            this.realNameView.clearIdentityButton.setVisibility(View.GONE);
        }

    }
}
