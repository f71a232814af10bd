/*
 * Handles the reply to QuickLoginView's refresh-token request. The owner's switched flag, set when
 * the user taps the switch link, splits the handling. After a switch, failures are silent and a
 * successful reply only saves the token and passes it to the init helper. Without a switch,
 * success saves the token and completes the login, while any error shows a message and leads
 * either to relogin or to account switching.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.parser.JsonParser;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.storage.UserStore;

class QuickLoginCallback implements HttpCallback {
	private final QuickLoginView owner;

	QuickLoginCallback(QuickLoginView quickLoginView) {
		owner = quickLoginView;
	}

	@Override
	public void onSuccess(String content) {
		User ret = JsonParser.parseUser(content);
		// After a switch, a successful reply's token is stored and the init helper is notified, but
		// no message or navigation reaches the UI.
		if(owner.switched) {
			if (0 == ret.code) {
				UserStore.getInstance(owner.context).updateUserToken(ret);
				PelmevoGamesApi.getInstance().getmSdkInitHelp().updateUser(ret);
			}
		}else{
			if (0 == ret.code) {
				// 保存用户信息
				UserStore.getInstance(owner.context).updateUserToken(ret);
				owner.listener.onLoginSuccess(ret);
			} else {
				// Codes above 10 show the server message and mark the login as failed in the init
				// helper. Lower codes show a generic error with the code.
				if (ret.code > 10) {
					owner.resultListener.onResult(ret.msg);
					PelmevoGamesApi.getInstance().getmSdkInitHelp().loginFailed = true;
				} else {
					owner.resultListener.onResult(String.format("系统错误(%s)",ret.code));
				}
				// Code 101 is above 10, so its server message is shown first and then
				// onReloginRequired runs. Every other error code leads to the switch-account
				// screen.
				if(ret.code != QuickLoginView.CODE_RELOGIN_REQUIRED){
					owner.listener.onSwitchAccount();
				}else{
					owner.listener.onReloginRequired();
				}
			}
		}
	}

	@Override
	public void onFailure(String content) {
		// Once the user has switched, a request failure is ignored and nothing is shown.
		if(!owner.switched)	{
			owner.resultListener.onResult(content);
			owner.listener.onSwitchAccount();
		}
	}
}
