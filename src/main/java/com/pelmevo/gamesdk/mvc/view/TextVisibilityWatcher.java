/*
 * Shows IdentityView's clearIcon while the watched field holds any text and hides it when the
 * field is empty; no other state is touched.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;
import android.view.View;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class TextVisibilityWatcher extends SimpleTextWatcher {
    final IdentityView identityView;

    TextVisibilityWatcher(IdentityView identityView) {
        this.identityView = identityView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            identityView.clearIcon.setVisibility(View.VISIBLE);
        } else {
            identityView.clearIcon.setVisibility(View.GONE);
        }
    }
}
