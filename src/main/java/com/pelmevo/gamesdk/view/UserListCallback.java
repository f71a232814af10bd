/*
 * Receives the saved accounts loaded by the panel's UserStore and fills the panel with them. With
 * saved users, it shows them, selects the first and refreshes guest login. With none, on first
 * entry it shows the shared accounts and selects the first; otherwise it reports that no accounts
 * are available.
 */
package com.pelmevo.gamesdk.view;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.OnUsersLoadedListener;

import java.util.List;

/**
 * 描述:账号列表加载回调<br>
 **/
class UserListCallback implements OnUsersLoadedListener {

	/**
	 * 登录列表管理弹窗
	 */
	final UserListPanel panel;

	/***
	 *
	 * 构造函数
	 * @param panel  登录列表管理弹窗
	 */
	UserListCallback(UserListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onUsersLoaded(List<User> userList) {
		// 设置账号数据
		panel.users = userList;
		// 账号数据
		panel.shareUsers = PelmevoGamesApi.getInstance().getmSdkInitHelp().getShareUsers();

		// A null list counts as empty, so panel.users may remain null after this branch.
		if (panel.users == null || panel.users.size() < 1) {
			if (PelmevoGamesApi.getInstance().getmSdkInitHelp().isFirstIn && panel.shareUsers != null
					&& panel.shareUsers.size() > 0) {
				panel.adapter = new UserListAdapter(panel, panel.shareUsers, panel.context);
				panel.listView.setAdapter(panel.adapter);
				panel.callback.onShareUserSelected(0, panel.shareUsers.get(0));
				panel.adjustListHeight();
			} else {
				// 没有可用账号
				panel.callback.setUsersAvailable(false);
			}

		} else {
			panel.adapter = new UserListAdapter(panel, panel.context, panel.users);
			panel.listView.setAdapter(panel.adapter);
			panel.callback.onUserSelected(0, userList.get(0));
			panel.adjustListHeight();
			panel.refreshLoginState();
		}

	}
}
