/*
 * Keeps UserUpgradeView's passwordReady flag and its submit button in step with the password
 * field. The name watcher holds the other half of the rule, so either field can be filled first.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

/**
 * Mirror of NameWatcher for the password. Six or more characters set passwordReady, and submit
 * enables only if nameReady is set.
 */
class UpgradePasswordWatcher extends SimpleTextWatcher {

    final UserUpgradeView userUpgradeView;

    UpgradePasswordWatcher(UserUpgradeView userUpgradeView) {
        this.userUpgradeView = userUpgradeView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() >= 6) {
            this.userUpgradeView.passwordReady = true;
            if (this.userUpgradeView.nameReady) {
                this.userUpgradeView.submitButton.setEnabled(true);
            }
        } else {
            // Any edit below six characters disables submit at once, whatever nameReady is, and
            // clears the flag so the name watcher will not re-enable it.
            this.userUpgradeView.submitButton.setEnabled(false);
            this.userUpgradeView.passwordReady = false;
        }

    }
}
