/*
 * Shows the clear button whenever the phone field has text. It also marks the phone valid at five
 * or more characters, so "12345" counts but "1234" does not. The login button is enabled only if
 * passwordValid is already set; shorter text disables it.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;
import android.view.View;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class PhoneWatcher extends SimpleTextWatcher {
    final LoginView loginView;

    PhoneWatcher(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String mString = s.toString();
        if (mString.length() > 0) {
            loginView.clearButton.setVisibility(View.VISIBLE);
        } else {
            loginView.clearButton.setVisibility(View.GONE);
        }
        if (mString.length() >= 5) {
            loginView.phoneValid = true;
            if (loginView.passwordValid) {
                loginView.goLoginButton.setEnabled(true);
            }
        } else {
            loginView.goLoginButton.setEnabled(false);
            loginView.phoneValid = false;
        }
    }
}
