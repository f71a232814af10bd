/*
 * Shows the cached user's name and account type and schedules a QuickLoginRunnable one second
 * after construction. quickLogin posts the app id and a refresh token built from the user's
 * fields, and QuickLoginCallback handles the reply. Tapping the switch link sets switched and
 * opens account switching, which tells the callback to stop reacting on the screen. With no cached
 * user, bindUser opens account switching at once and quickLogin returns without a request.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.SDKConfig;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.view.QuickLoginListener;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.utils.Md5Util;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：快速登录view
 */
public class QuickLoginView extends BaseView implements View.OnClickListener {
	/**
	 * Reply code for which QuickLoginCallback calls onReloginRequired instead of onSwitchAccount.
	 */
	static final int CODE_RELOGIN_REQUIRED = 101;
    TextView nameText;
    TextView typeText;
	 TextView switchText;
	User user;

	QuickLoginListener listener;
	Context context;
	/**
	 * Set when the switch link is tapped and never cleared here. QuickLoginCallback reads it to
	 * decide whether the reply may still affect the screen.
	 */
	boolean switched;

	public QuickLoginView(Context context, QuickLoginListener listener,
                          User cache, ResultListener resultListener) {
		this.resultListener = resultListener;
		this.listener = listener;
		this.context = context;
		this.user = cache;
		initViews(context);
		bindUser(user);
		
		// new Handler() binds to the Looper of the current thread, so this constructor must run on
		// a thread that has one, such as the main thread.
		new Handler().postDelayed(new QuickLoginRunnable(this), 1000);
	}

	private void initViews(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceUtils.getLayout(context, "trl_quicklogin_layout"), null);
		lineView = rootView.findViewById(ResourceUtils.getResId(context, "line1_quicklogin_an_trl"));

		nameText = (TextView) rootView.findViewById(ResourceUtils.getResId(context, "tv_quicklogin_name_trl"));
		typeText = (TextView) rootView.findViewById(ResourceUtils.getResId(context, "tv_quicklogin_usertype_trl"));

		switchText = (TextView) rootView.findViewById(ResourceUtils.getResId(context, "tv_quicklogin_swicth_trl"));		
		switchText.setOnClickListener(this);
	}

	private void bindUser(User user) {
		// Tests the field, which the constructor has just set to the same user as the parameter.
		if(this.user == null){
			listener.onSwitchAccount();
			return;
		}
		nameText.setText(user.getmName());
		switch (user.getUserType()) {
		case 0:
			typeText.setText("游客");
			break;
		case 1:
			typeText.setText("游戏账号");
			break;
		// Types 2 and 3 both show the phone-account label and replace the name with the mobile
		// number. Other types keep the name with the type label unchanged.
		case 2:
			typeText.setText("手机账号");
			nameText.setText(user.getMobile());
			break;
		case 3:
			typeText.setText("手机账号");
			nameText.setText(user.getMobile());
			break;

		default:
			break;
		}
	}

	
	 final void quickLogin(){
		if (user == null) {
			return;
		}
		
		 Map<String, String> param = new HashMap<>();
			param.put("appid", PelmevoGamesApi.getInstance().getmSdkConfig().getAppid());
			// The value is the eight hash characters followed directly by the stored token. For
			// example, with "abcdefgh" and a token "T1", the value is "abcdefghT1".
			param.put("refresh_token", buildRefreshToken() + user.getToken());

			NetworkManager.getInstance().post(ApiConstants.PATH_REFRESH_TOKEN, param, null,new QuickLoginCallback(this));
	}

	/**
	 * 构建refreshToken
	 */
	private String buildRefreshToken() {
		// Joins uid, appid, IMEI and the user's secret in that order, hashes them, and keeps
		// characters 16 to 23. substring needs a hash of at least 24 characters.
		SDKConfig sdkConfig=PelmevoGamesApi.getInstance().getmSdkConfig();
		return Md5Util.md5(user.getUid() + sdkConfig.getAppid() +sdkConfig.getIMEI()+ user.getSecrect())
				.substring(16, 24);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public View getExtraView() {
		// Returns the line view looked up in initViews, while the other views shown here return
		// null.
		return lineView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == switchText.getId()) {
			switched = true;
			listener.onSwitchAccount();
		}
	}

}
