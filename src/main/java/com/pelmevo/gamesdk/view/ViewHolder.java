/*
 * Holds the three child views of one account row. They are looked up once in the constructor, so a
 * reused row can be bound again without searching its views.
 */
package com.pelmevo.gamesdk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * 描述:账号列表项视图<br>
 **/
class ViewHolder {
	/**
	 * 账号类型图标
	 */
	ImageView iconView;
	/**
	 * 账号名
	 */
	TextView nameView;
	/**
	 * 删除按钮
	 */
	ImageView deleteView;

	/**
	 * The adapter is used only for its context, which ResourceUtils needs to turn id names into
	 * ids. A name absent from the row layout leaves that field null.
	 */
	ViewHolder(UserListAdapter adapter, View itemView) {
		iconView = itemView.findViewById(ResourceUtils.getId(adapter.context, "image_usertype_itemusermanager_trl"));
		nameView = itemView.findViewById(ResourceUtils.getId(adapter.context, "tv_name_itemusermanager_trl"));
		deleteView = itemView.findViewById(ResourceUtils.getId(adapter.context, "image_de_itemusermanager_trl"));
	}
}
