/*
 * Manages the account list inside a given root view. The constructor looks up the list and type
 * icons, then asks UserStore to load accounts, which arrive through UserListCallback. The adapter,
 * users, shareUsers and store fields are shared package-wide with that callback, the adapter and
 * the delete listener, which all change them directly. addUser inserts a new account at the top
 * and selects it, replacing a shared-account adapter, while show and hide toggle the root view's
 * visibility.
 */
package com.pelmevo.gamesdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmevo.gamesdk.bean.ShareUser;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.storage.UserStore;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 登录账号管理弹窗<br>
 **/
public class UserListPanel {
	/**
	 * The Context.
	 */
	Context context;
	/**
	 * JJ账号，手机账号，游客账号
	 */
	Drawable jjIcon, phoneIcon, touristIcon;
	/**
	 * 登录账号管理弹窗
	 */
	View rootView;

	/**
	 * 账号列表数据适配器
	 */
	UserListAdapter adapter;
	/**
	 * The Callback.
	 */
	UserPanelCallback callback;
	/**
	 * 账号适配显示
	 */
	ListView listView;
	/**
	 * The User list.
	 */
	List<User> users;
	/**
	 * The User store.
	 */
	UserStore store;
	/**
	 * The Share users.
	 */
	List<ShareUser> shareUsers;
	/**
	 * 列表项点击事件
	 */
	View.OnClickListener itemClickListener = new ItemClickListener(this);
	/**
	 * 删除列表点击事件
	 */
	View.OnClickListener deleteClickListener = new DeleteClickListener(this);

	/**
	 * 构造函数
	 */
	public UserListPanel(Context context, View rootView, UserPanelCallback callback) {
		this.context = context;
		this.callback = callback;
		this.rootView = rootView;
		listView = rootView.findViewById(ResourceUtils.getId(context, "listv_login_userlist_trl"));
		jjIcon = context.getResources().getDrawable(ResourceUtils.getDrawableId(context,
				"ic_usertype_jj_trl"));
		phoneIcon = context.getResources().getDrawable(ResourceUtils.getDrawableId(context,
				"ic_usertype_phone_trl"));
		touristIcon = context.getResources().getDrawable(ResourceUtils.getDrawableId(context,
				"ic_usertype_youke_trl"));
		store = UserStore.getInstance(this.context);
		// Loading is the last step because the callback may use the list view, icons and callback
		// set above.
		loadUsers();
	}

	/**
	 * 返回是否已存在该用户
	 */
	private boolean containsUser(User user) {
		for (User item : users) {
			// Accounts are matched by name only, so two users with the same name count as one.
			if (item.getmName().equals(user.getmName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 加载已保存的账号
	 */
	private void loadUsers() {
		store.loadUsers(new UserListCallback(this));

	}

	/**
	 * 刷新更新登录状态
	 */
	public void refreshLoginState() {
		boolean guestLogin = true;
		// Guest login stays enabled only when no saved user has type 0.
		for (User item : users) {
			if (item.getUserType() == 0) {
				guestLogin = false;
				break;
			}
		}
		callback.setGuestLoginEnabled(guestLogin);
	}

	/**
	 * 设置图标
	 *
	 * @param loginTypeIcon       类型图片
	 * @param item shareUsers用户
	 */
	public void setIcon(ImageView loginTypeIcon, ShareUser item) {
		int type = item.getType();
		// 0表示本地GUEST用户,1 JJ用户,2手机用户
		if (type == 0) {
			loginTypeIcon.setImageDrawable(touristIcon);
		} else if (type == 1) {
			loginTypeIcon.setImageDrawable(jjIcon);
		} else if (type == 2) {
			loginTypeIcon.setImageDrawable(phoneIcon);
		} else {
			// A shared account of unknown type falls back to checking whether its name looks like
			// a phone number.
			if (AppUtils.isPhoneNumber(item.getName())) {
				loginTypeIcon.setImageDrawable(phoneIcon);
			} else {
				loginTypeIcon.setImageDrawable(jjIcon);
			}
		}
	}

	/**
	 * 设置图标
	 *
	 * @param loginTypeIcon      类型图片
	 * @param user user用户
	 */
	public void setIcon(ImageView loginTypeIcon, User user) {
		int type = user.getUserType();
		// 0表示本地GUEST用户,1 JJ用户,2手机用户
		if (type == 0) {
			loginTypeIcon.setImageDrawable(touristIcon);
		} else if (type == 1) {
			loginTypeIcon.setImageDrawable(jjIcon);
		} else if (type == 2) {
			loginTypeIcon.setImageDrawable(phoneIcon);
		} else {
			loginTypeIcon.setImageDrawable(phoneIcon);
		}
	}

	/**
	 * 添加账号
	 */
	public void addUser(User user) {
		// A null list is created here, so addUser works even when loading found no users.
		if (users == null) {
			users = new ArrayList<>();
		}
		// A name already in the list is ignored entirely: there is no insert, no selection change
		// and no callback.
		if (!containsUser(user)) {
			// 添加排在登录账号管理弹窗的第一
			users.add(0, user);
			if (adapter == null || adapter.shareMode) {
				// The adapter holds this same list instance, so later inserts show after
				// notifyDataSetChanged. An adapter over shared accounts gives way to one over users.
				adapter = new UserListAdapter(this, context, users);
				// 第一个账号被选择显示
				adapter.setSelectedIndex(0);
				// 账号列表
				listView.setAdapter(adapter);
			} else {
				adapter.setSelectedIndex(0);
				adapter.notifyDataSetChanged();
			}
			// The height is refitted only while the list has fewer than four entries.
			if (users.size() < 4) {
				// 调整listview的高度
				adjustListHeight();
			}
			if (callback != null) {
				//登录状态
				callback.setUsersAvailable(true);
			}
		}
	}

	/**
	 * 调整listview的高度。
	 */
	public void adjustListHeight() {
		AppUtils.fitHeightToItems(listView,rootView);
	}

	/**
	 * 展示管理登录账号弹窗
	 */
	public void show() {
		// Both show and hide do nothing when rootView is null.
		if (rootView != null) {
			rootView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭登录账号管理弹窗
	 */
	public void hide() {
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
		}
	}
}
