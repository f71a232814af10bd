/*
 * Backs the login panel's account list with either saved users or shared accounts, chosen by
 * constructor. The (panel, context, list) form uses User items, and the (panel, list, context)
 * form uses ShareUser items and sets shareMode. Each row shows a type icon and a name, and only
 * user rows show a delete button. Row and delete views carry their position as view id, which the
 * panel's click listeners read back, and selectedIndex marks the highlighted row.
 */
package com.pelmevo.gamesdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelmevo.gamesdk.bean.ShareUser;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.util.List;

/***
 *  账号列表数据适配器
 */
class UserListAdapter extends BaseAdapter {

	/**
	 * 登录列表管理弹窗
	 */
	final UserListPanel panel;
	/**
	 * The Context.
	 */
	Context context;
	/**
	 * The Inflater.
	 */
	LayoutInflater inflater;
	/**
	 * The User list.
	 */
	List<User> users;
	/**
	 * The User list.
	 */
	List<ShareUser> shareUsers;
	/**
	 * 是否共享模式
	 */
	public boolean shareMode;
	/**
	 * The Selected index.
	 */
	int selectedIndex = 0;

	/**
	 * 构造函数
	 *
	 * @param context    上下文
	 * @param users      登录账号集合
	 * @param userPanel 登录列表管理弹窗
	 */
	public UserListAdapter(UserListPanel userPanel, Context context, List users) {
		super();
		panel = userPanel;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.users = users;
		//非共享模式
		this.shareMode = false;
	}

	/**
	 * Instantiates a new User list adapter.
	 *
	 * @param userPanel  登录列表管理弹窗
	 * @param users      应用之间的账号
	 * @param context 上下文
	 */
	public UserListAdapter(UserListPanel userPanel, List users, Context context) {
		super();
		panel = userPanel;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.shareUsers = users;
		//共享模式
		this.shareMode = true;
	}

	/**
	 * Gets selected index.
	 *
	 * @return the selected index
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Sets selected index.
	 *
	 * @param selectedIndex the selected index
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * 选择改变，更新列表项目状态。
	 */
	public void updateSelection(View itemView, int pos, ListView listView) {

		if (pos == this.selectedIndex) {
			//同一条数据不改变
			return;
		}

		// Adapter positions and ListView child indices differ by the header count and the first
		// visible row, and only an on-screen previously selected row has a child view to clear.
		// For example, with no headers, first visible 2 and selectedIndex 4, child 2 is cleared.
		int firstVisiblePos = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
		int lastVisiblePos = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
		if (this.selectedIndex >= firstVisiblePos && this.selectedIndex <= lastVisiblePos) {

			ViewHolder holder = (ViewHolder) listView.getChildAt(this.selectedIndex - firstVisiblePos).getTag();
			//之前被选择的账号
			holder.nameView.setSelected(false);
		}

		//现在选择的账号
		ViewHolder nowHolder = (ViewHolder) itemView.getTag();
		nowHolder.nameView.setSelected(true);
		// 修改索引
		this.selectedIndex = pos;
	}

	@Override
	public int getCount() {
		if (shareMode) {
			return shareUsers.size();
		} else {
			return users.size();
		}

	}

	@Override
	public Object getItem(int position) {

		if (shareMode) {
			return shareUsers.get(position);
		} else {
			return users.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, matching the position set as view id in getView.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		User user = null;
		ShareUser shareUser = null;
		ViewHolder holder;
		if (shareMode) {
			shareUser = shareUsers.get(position);
		} else {
			user = users.get(position);
		}

		// Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row takes
		// its holder back from that tag.
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtils.getLayoutId(panel.context,
					"trl_item_usermeanagerpopupwindow_layout"), parent,
					false);

			holder = new ViewHolder(this,convertView);

			// 分配视图Map to convertView
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Ids are rewritten on every bind because a recycled row may have held another position.
		convertView.setId(position);
		convertView.setOnClickListener(panel.itemClickListener);

		if (shareMode) {
			// Shared accounts cannot be deleted here, so their rows hide the delete button and
			// never set its id or listener.
			holder.deleteView.setVisibility(View.GONE);
			holder.nameView.setText(shareUser.getName());
			//设置图标
			panel.setIcon(holder.iconView, shareUser);
		} else {

			holder.deleteView.setId(position);

			holder.deleteView.setOnClickListener(panel.deleteClickListener);

			// 2: 手机用户
			if (user.getUserType() == 2) {
				holder.nameView.setText(user.getMobile());
			} else {
				holder.nameView.setText(user.getmName());
			}
			//设置图标
			panel.setIcon(holder.iconView, user);

		}

		// The selected state is set both ways so that a recycled row never keeps a stale
		// highlight.
		if (position == selectedIndex) {
			holder.nameView.setSelected(true);
		} else {
			holder.nameView.setSelected(false);
		}

		return convertView;
	}

}
