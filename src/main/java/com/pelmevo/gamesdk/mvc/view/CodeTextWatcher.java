/*
 * Tracks whether the code field of a FindPasswordView holds any text, and enables submit only when
 * both the code and phone flags are valid.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class CodeTextWatcher extends SimpleTextWatcher {
    final FindPasswordView outer;

    CodeTextWatcher(FindPasswordView findPasswordView){
       this.outer=findPasswordView;
    }
    @Override
    public void afterTextChanged(Editable s) {
        if(s.toString().length()>=1){
            outer.codeValid=true;
            if(outer.phoneValid){
                outer.submitButton.setEnabled(true);
            }
        }else {
            outer.submitButton.setEnabled(false);
            outer.codeValid=false;
        }
    }
}
