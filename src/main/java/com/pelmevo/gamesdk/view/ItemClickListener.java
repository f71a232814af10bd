/*
 * Click handler shared by the account rows. It marks the clicked row as selected, then hands that
 * row's account to the panel's callback. The account comes from the shared list or the saved list,
 * depending on the adapter's current mode.
 */
package com.pelmevo.gamesdk.view;

import android.view.View;

/**
 * 描述:账号列表项点击事件<br>
 **/
class ItemClickListener implements View.OnClickListener {
	final UserListPanel panel;

	ItemClickListener(UserListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// The view id holds the row position, written by UserListAdapter.getView on every bind.
		int pos = v.getId();
		panel.adapter.updateSelection(v, pos, panel.listView);
		// The login page fills its fields and hides the panel.
		if (panel.adapter.shareMode) {
			panel.callback.onShareUserSelected(pos, panel.shareUsers.get(pos));
		} else {
			panel.callback.onUserSelected(pos, panel.users.get(pos));
		}
	}
}
