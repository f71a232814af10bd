package com.pelmevo.gamesdk.view;

import com.pelmevo.gamesdk.bean.ShareUser;
import com.pelmevo.gamesdk.bean.User;

/**
 * 描述:登录账号列表回调<br>
 * What UserListPanel tells the login page.
 */
public interface UserPanelCallback {

	/**
	 * 是否显示游客登录；只在没有已保存的游客账号时可用
	 */
	void setGuestLoginEnabled(boolean enabled);

	/**
	 * 是否有可选账号（显示或隐藏账号列表开关）
	 */
	void setUsersAvailable(boolean available);

	/**
	 * 选中了应用之间共享的账号
	 */
	void onShareUserSelected(int position, ShareUser user);

	/**
	 * 选中了已保存的账号
	 */
	void onUserSelected(int position, User user);
}
