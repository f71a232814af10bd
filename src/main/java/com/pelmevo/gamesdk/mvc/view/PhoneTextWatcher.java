/*
 * Watches the phone field of a FindPasswordView, removes the field's format tag and treats 11 or
 * more remaining characters as a valid number. Get-code is enabled only when the number is valid
 * and the countdown has finished; submit also needs codeValid.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class PhoneTextWatcher extends SimpleTextWatcher {
    final FindPasswordView outer;

    PhoneTextWatcher(FindPasswordView findPasswordView){
       this.outer=findPasswordView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phoneText=s.toString().replace(outer.phoneEdit.getFormatTag(), "");
        // While a countdown runs, even a full number keeps the get-code text disabled.
        if(phoneText.length()>=11&&outer.countDownTimer.finished){
            outer.getCodeText.setEnabled(true);
        }else {
            outer.getCodeText.setEnabled(false);
        }
        if(phoneText.length()>=11){
            outer.phoneValid=true;
            if(outer.codeValid){
                outer.submitButton.setEnabled(true);
            }
        }else {
            // Dropping below 11 characters disables submit at once, whatever the code field holds.
            outer.submitButton.setEnabled(false);
            outer.phoneValid=false;
        }
    }
}
