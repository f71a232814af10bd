/*
 * Tracks whether the upgrade form's name field has at least six characters and shows its clear
 * button while it holds any text. Together with the password flag, it decides whether submit is
 * enabled.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;
import android.view.View;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class NameWatcher extends SimpleTextWatcher {

    final UserUpgradeView userUpgradeView;

    NameWatcher(UserUpgradeView userUpgradeView) {
        this.userUpgradeView = userUpgradeView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (text.length() > 0) {
            this.userUpgradeView.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.userUpgradeView.clearButton.setVisibility(View.GONE);
        }

        // The length is counted before trimming, so leading or trailing spaces count toward the
        // six characters.
        if (text.length() >= 6) {
            this.userUpgradeView.nameReady = true;
            // Enables submit only if the password flag is already true; this watcher reads
            // passwordReady but never sets it.
            if (this.userUpgradeView.passwordReady) {
                this.userUpgradeView.submitButton.setEnabled(true);
            }
        } else {
            // Dropping below six characters disables submit whatever the password state, for
            // example after deleting one character of a six-character name.
            this.userUpgradeView.submitButton.setEnabled(false);
            this.userUpgradeView.nameReady = false;
        }

    }
}
