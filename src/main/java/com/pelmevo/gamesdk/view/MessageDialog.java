/*
 * A general prompt dialog with a title, body text and one confirm button, all built from a layout
 * looked up by name at construction. Each setter ignores null, so a null argument leaves the text
 * already in the layout. A click on the confirm button dismisses the dialog and then calls the
 * OnConfirmListener if one was set.
 */
package com.pelmevo.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.mvc.callback.OnConfirmListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * 功能描述:提示弹窗<br>
 **/
public class MessageDialog extends Dialog implements View.OnClickListener {
	/**
	 * 标题、信息内容、确定按钮
	 */
	TextView titleView, infoView, okView;

	Context context;

	/**
	 * 用户确认确定回调侦听器
	 */
	OnConfirmListener callback;

	public MessageDialog(Context context) {
		// The one-argument constructor passes on a style looked up by name, the same style name
		// that the other dialogs in this package use.
		this(context, ResourceUtils.getStyleId(context, "trl_style_LoadingprogressDialog"));
	}

	public MessageDialog(Context context, int themeResId) {
		super(context, themeResId);
		View v = View.inflate(context, ResourceUtils.getLayoutId(context,
				"trl_message_popupwindow_layout"), null);
		setContentView(v);
		this.context = context;
		// The views are looked up only after setContentView, because findViewById searches the
		// content set just above.
		titleView = findViewById(ResourceUtils.getId(context,
				"tv_message_popupwindow_title"));
		infoView = findViewById(ResourceUtils.getId(context,
				"tv_message_popupwindow_info"));
		okView = findViewById(ResourceUtils.getId(context,
				"tv_message_popupwindow_ok"));

		okView.setOnClickListener(this);
	}

	/**
	 * 设置最终确定回调侦听器
	 *
	 * @param callback 用户确定回调
	 */
	public void setCallback(OnConfirmListener callback) {
		this.callback = callback;
	}

	/**
	 * 设置信息
	 *
	 * @param message 信息
	 */
	public void setInfo(String message) {
		if (message != null) {
			infoView.setText(message);
		}
	}

	/**
	 * 设置标题
	 *
	 * @param title 标题
	 */
	public void setTitle(String title) {
		if (title != null) {
			titleView.setText(title);
		}
	}

	/**
	 * 设置确定按钮文字
	 *
	 * @param text 按钮文字
	 */
	public void setOkText(String text) {
		if (text != null) {
			okView.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (callback != null) {
			// 确定回调监听
			callback.onConfirm();
		}
	}
}
