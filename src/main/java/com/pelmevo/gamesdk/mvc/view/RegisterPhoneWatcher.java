/*
 * Drives two buttons of PhoneRegisterView from one length test on the phone field. Get-code also
 * needs countDownHelper.finished, and confirm also needs codeFilled from RegisterCodeWatcher.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

class RegisterPhoneWatcher extends SimpleTextWatcher {
	private final PhoneRegisterView owner;

	RegisterPhoneWatcher(PhoneRegisterView phoneRegisterView) {
		owner = phoneRegisterView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The format tag is stripped so only the typed characters are counted. For example, 11
		// digits are needed regardless of separators.
		String phone= s.toString().replace(owner.phoneEdit.getFormatTag(), "");
		// Send-code is enabled only once the countdown has finished, so typing during a countdown
		// never re-enables it.
		if(phone.length() >= 11 && owner.countDownHelper.finished){
			owner.getCodeButton.setEnabled(true);
		}else{
			owner.getCodeButton.setEnabled(false);
		}
         
		// The phoneValid flag tracks the same 11-character threshold that get-code uses, so the
		// two buttons agree on what a complete number is.
		if(phone.length() >= 11){
			//可以确认手机号有效性了
			owner.phoneValid = true;
			if(owner.codeFilled){
				owner.confirmButton.setEnabled(true);
			}
		}else{
			// A number shorter than 11 clears phoneValid, so a later code edit cannot enable
			// confirm until the number is complete again.
			owner.confirmButton.setEnabled(false);
			owner.phoneValid = false;
		}
	}
}
