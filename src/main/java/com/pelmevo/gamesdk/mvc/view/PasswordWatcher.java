/*
 * Marks the password valid once it reaches six characters, for example "abc123" but not "abc12".
 * The login button is enabled only when phoneValid is already set; any shorter text disables it.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class PasswordWatcher extends SimpleTextWatcher {
    final LoginView loginView;

    PasswordWatcher(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String _pass = s.toString();
        if (_pass.length() >= 6) {
            loginView.passwordValid = true;
            if (loginView.phoneValid) {
                loginView.goLoginButton.setEnabled(true);
            }
        } else {
            loginView.goLoginButton.setEnabled(false);
            loginView.passwordValid = false;
        }
    }
}
