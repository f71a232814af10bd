/*
 * Builds the account-and-password registration screen, wires its clicks and text watchers, and
 * hands checked input to AccountRegisterPresenter. The constructor inflates and looks up every
 * view first, because adjustForKeyboard and the click handlers use the fields set there, and only
 * then builds the presenter with this view. A register click checks the name, the agreement box
 * and the password in that order, starts loading through resultListener and calls
 * presenter.register. Results come back through the IRegisterView methods, which route messages to
 * resultListener and navigation to IRegisterListener.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.listener.IRegisterListener;
import com.pelmevo.gamesdk.mvc.contract.IRegisterView;
import com.pelmevo.gamesdk.mvc.presenter.AccountRegisterPresenter;
import com.pelmevo.gamesdk.storage.UserStore;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;

public class AccountRegisterView extends BaseView implements View.OnClickListener, IRegisterView {

	EditText nameEdit;
	EditText passwordEdit;

	View registerButton;
	View openPasswordIcon;
	View clearButton;
	View loginLink;
	View agreeText;
	View agreeCheckBox;

	View haveUserText;
	
	View closeButton, backButton;

	/**
	 * Matches a name made only of digits, with at least one. For example "12345" matches and is
	 * rejected in onClick, while "a123" does not match and passes.
	 */
	String digitsPattern = "^\\d+$";
	boolean nameValid;
	boolean passwordValid;

	IRegisterListener listener;
	AccountRegisterPresenter presenter;
	Context context;

	/**
	 * resultListener and context must be set before initViews, which reads this.context for the
	 * resource ids. adjustForKeyboard needs rootView and passwordEdit from initViews.
	 */
	public AccountRegisterView(Context context, IRegisterListener listener, ResultListener resultListener) {
		this.resultListener = resultListener;
		this.listener = listener;
		this.context = context;
		initViews(context);
		adjustForKeyboard(rootView, passwordEdit, 0);
		presenter = new AccountRegisterPresenter(this);
	}

	/**
	 * Views are found by resource name strings through ResourceUtils, so these names must match
	 * the layout exactly, or the later setOnClickListener calls will throw on a null view.
	 */
	private void initViews(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// this.context was already set by the constructor, so the layout and the ids resolve
		// against the same Context.
		rootView = inflater.inflate(ResourceUtils.getLayout(context, "trl_regiter_layout"), null);
		registerButton = rootView.findViewById(ResourceUtils.getResId(this.context, "bt_regiter_go_trl"));
		openPasswordIcon = rootView.findViewById(ResourceUtils.getResId(this.context, "image_regiter_openpassword_trl"));
		haveUserText = rootView.findViewById(ResourceUtils.getResId(this.context, "tv_regiter_haveduser_trl"));
		agreeText = rootView.findViewById(ResourceUtils.getResId(this.context, "tv_regiter_chebox_trl"));
		agreeCheckBox = rootView.findViewById(ResourceUtils.getResId(this.context, "iamge_regiter_chebox_trl"));

		// The agreement starts checked. The box and its text share one selected state, which
		// onClick keeps in step.
		agreeCheckBox.setSelected(true);
		agreeText.setSelected(true);
		loginLink = rootView.findViewById(ResourceUtils.getResId(this.context, "tv_regiter_gophonelogin_trl"));
		
		nameEdit = (EditText) rootView.findViewById(ResourceUtils.getResId(this.context, "et_regiter_name_trl"));
		passwordEdit = (EditText) rootView.findViewById(ResourceUtils.getResId(this.context, "et_regiter_passwrod_trl"));
		closeButton = rootView.findViewById(ResourceUtils.getResId(this.context, "image_regiter_close_trl"));
		backButton = rootView.findViewById(ResourceUtils.getResId(this.context, "image_regiter_back_trl"));
		clearButton = rootView.findViewById(ResourceUtils.getResId(this.context, "image_regiter_clear_trl"));
		bindListeners();
	}

	private void bindListeners() {
		loginLink.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		haveUserText.setOnClickListener(this);
		agreeText.setOnClickListener(this);
		agreeCheckBox.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		openPasswordIcon.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		
		nameEdit.addTextChangedListener(nameWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
	}

	/**
	 * Field initializers run before the constructor body, so both watchers exist by the time
	 * bindListeners attaches them.
	 */
	TextWatcher nameWatcher = new UserNameWatcher(this);
	TextWatcher passwordWatcher = new RegisterPasswordWatcher(this);

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public View getExtraView() {
		return null;
	}

	@Override
	public void onLoginSuccess(User ret) {
		// Code 0 saves the user and reports success. Codes above 10 show the server message. Any
		// other code shows a generic system error. The loading state is ended separately in
		// hideLoading.
		if (0 == ret.code) {
			// 保存用户信息
			UserStore.getInstance(context).saveUser(ret);
			// The user is saved before the listener is told, so the stored user is already in
			// place when the listener runs. For example, code 3 would instead show 系统错误(3).
			listener.onRegisterSuccess(ret);
		} else if (ret.code > 10) {
			resultListener.onResult(ret.msg);
		} else {
			resultListener.onResult(String.format("系统错误(%s)", ret.code));
		}
	}

	@Override
	public void showToast(String msg) {
		resultListener.onResult(msg);
	}

	@Override
	public void hideLoading() {
		resultListener.onFinish();
	}

	/**
	 * Dispatches by comparing the clicked view's id with each field's id, and the first match
	 * wins.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == loginLink.getId()) {// 跳转进入登录页面
			if (listener != null) {
				listener.onOpenPhoneRegister();
			}
		} else if (v.getId() == haveUserText.getId()) {// 跳转进入登录页面
			if (listener != null) {
				listener.onOpenLogin();
			}
		} else if (v.getId() == backButton.getId()) {// 返回
			if (listener != null) {
				listener.onBack();
			}
		} else if (v.getId() == closeButton.getId()) {// 关闭
			if (listener != null) {
				listener.onClose();
			}
		} else if (v.getId() == agreeCheckBox.getId()) {// 协议勾选框点击
			// Flips the selection once and applies the same value to both the box and its text.
			boolean selected = !agreeCheckBox.isSelected();
			agreeText.setSelected(selected);
			agreeCheckBox.setSelected(selected);
		} else if (v.getId() == agreeText.getId()) {// 协议点击
			listener.onOpenAgreement();
		} else if (v.getId() == registerButton.getId()) {// 注册点击
			// Checks run in a fixed order, and each failure shows a message and returns before any
			// loading starts.
			String name = nameEdit.getText().toString().trim();
			if (name.matches(digitsPattern)) {// 账号不可以是纯数字
				resultListener.onResult("账号不能纯数字");
				return;
			}
			if (!agreeCheckBox.isSelected()) {// 协议勾选框未勾上
				resultListener.onResult("请同意协议");
				return;
			}
			// trim removes only leading and trailing whitespace, so just inner spaces reach this
			// check. For example, "ab cd" is rejected, while " abcd " is sent as "abcd".
			String password = passwordEdit.getText().toString().trim();
			if (password.contains(" ")) {
				resultListener.onResult("密码不可含空格");
				return;
			}
			// Loading starts before the request, and hideLoading ends it through
			// resultListener.onFinish.
			resultListener.onLoadStart();
			presenter.register(name, password);
		} else if (v.getId() == openPasswordIcon.getId()) {
			// The icon's new selected state decides whether the password is shown as plain text.
			boolean selected = !openPasswordIcon.isSelected();
			openPasswordIcon.setSelected(selected);
			AppUtils.setPasswordVisible(passwordEdit, openPasswordIcon.isSelected());
		}else if (v.getId() ==clearButton.getId()){//清除用户名输入框文字
			nameEdit.setText("");
		}
	}

}
