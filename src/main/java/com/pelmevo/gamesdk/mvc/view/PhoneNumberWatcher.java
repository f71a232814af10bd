/*
 * Checks the formatted phone field against an 11-character minimum and updates two buttons from
 * the result. The code button also needs the countdown helper to have finished. The OK button also
 * needs the code flag set by the code field's watcher.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class PhoneNumberWatcher extends SimpleTextWatcher {

    final PhoneBindView phoneBindView;

    PhoneNumberWatcher(PhoneBindView phoneBindView) {
        this.phoneBindView = phoneBindView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every occurrence of the field's format tag is removed first, so only typed characters
        // count; if the tag were a space, "138 0013 8000" would count as 11.
        String phone = editable.toString().replace(this.phoneBindView.phoneEdit.getFormatTag(), "");
        // Only the code button also needs the countdown finished.
        if (phone.length() >= 11 && this.phoneBindView.countdownHelper.finished) {
            this.phoneBindView.codeButton.setEnabled(true);
        } else {
            this.phoneBindView.codeButton.setEnabled(false);
        }

        // phoneValid is kept for the code field's watcher, which enables OK only when this flag is
        // true.
        if (phone.length() >= 11) {
            this.phoneBindView.phoneValid = true;
            if (this.phoneBindView.codeValid) {
                this.phoneBindView.okButton.setEnabled(true);
            }
        } else {
            this.phoneBindView.okButton.setEnabled(false);
            this.phoneBindView.phoneValid = false;
        }

    }
}
