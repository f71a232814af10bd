/*
 * Keeps PhoneRegisterView's codeFilled flag in step with the code field. Together with phoneValid,
 * which RegisterPhoneWatcher keeps, it decides whether the confirm button is enabled.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

 class RegisterCodeWatcher extends SimpleTextWatcher {
	private final PhoneRegisterView owner;

	RegisterCodeWatcher(PhoneRegisterView phoneRegisterView) {
		owner = phoneRegisterView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any non-empty code counts. Confirm is enabled only if the phone is also valid, and
		// clearing the code always disables it.
		if(s.toString().length() >= 1){
			// RegisterPhoneWatcher reads this flag when the phone becomes valid, so confirm
			// enables whichever field is completed last.
			owner.codeFilled = true;
			if(owner.phoneValid){
				owner.confirmButton.setEnabled(true);
			}
		}else{
			owner.confirmButton.setEnabled(false);
			owner.codeFilled = false;
		}
	}
}
