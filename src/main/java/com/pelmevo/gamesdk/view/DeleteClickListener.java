package com.pelmevo.gamesdk.view;

import android.view.View;

import com.pelmevo.gamesdk.bean.User;

/**
 * 描述:删除列表点击事件<br>
 **/
class DeleteClickListener implements View.OnClickListener {
	final UserListPanel panel;

	DeleteClickListener(UserListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// The view id holds the row position, written by UserListAdapter.getView on every bind.
		int pos = v.getId();
		// 根据索引删除数据删除账号
		User curUser = panel.users.remove(pos);
		// When the selected row is deleted, the selection is cleared to -1. A selection below the
		// deleted row shifts up, e.g. selected 3 with row 1 deleted gives 2.
		if (pos == panel.adapter.getSelectedIndex()) {
			// The deleted item is the one in session. So cancel the selected
			// state.
			panel.adapter.setSelectedIndex(-1);
		} else if (panel.adapter.getSelectedIndex() > pos) {
			// Current selected item should went up after the removal of another
			// higher item
			// 选中的账号向上方移动
			panel.adapter.setSelectedIndex(panel.adapter.getSelectedIndex() - 1);
		}
		// 刷新数据
		panel.adapter.notifyDataSetChanged();
		if (panel.users.size() <= 0) {
			// 登陆状态
			panel.callback.setUsersAvailable(false);
			// 关闭登陆管理账号弹窗
			panel.hide();
		}
		// The store entry is removed only after the list and view are updated. It is keyed by uid
		// as a string.
		if (panel.users.size() < 4) {
			// 恢复第一次记住账号的高度
			panel.adjustListHeight();
		}
		//  User store.
		panel.store.removeUser(curUser.getUid() + "");

	}

}
