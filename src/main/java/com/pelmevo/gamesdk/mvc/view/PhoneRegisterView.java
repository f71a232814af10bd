/*
 * Builds the phone-number registration screen, with a phone field, an SMS code field with a resend
 * countdown, and an agreement box. Clicks send code requests and registrations to
 * RegisterPresenter, which is built with this view, and the contract methods startCountdown,
 * onRegisterSuccess, showToast and hideLoading carry the results back to the screen. The countdown
 * is a CountdownHelper of 60 seconds in one-second ticks, and this view receives its onStart,
 * onTick and onFinish. Navigation, the agreement and closing go out through PhoneRegisterListener.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.view.PhoneRegisterListener;
import com.pelmevo.gamesdk.mvc.contract.PhoneRegisterViewContract;
import com.pelmevo.gamesdk.mvc.presenter.RegisterPresenter;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.CountdownHelper;
import com.pelmevo.gamesdk.utils.CountdownListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.storage.UserStore;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.view.PhoneEditText;

/**
 * 功能：手机注册view
 */
public class PhoneRegisterView extends BaseView implements View.OnClickListener, PhoneRegisterViewContract,CountdownListener {
	RegisterPresenter presenter;

	 PhoneEditText phoneEdit;
	 EditText codeEdit;
	View closeButton,backButton;
	View agreeCheckBoxText;
	View agreeCheckBox;
	View haveUserText;
	TextView getCodeButton;
	CountdownHelper countDownHelper;
	View phoneLoginText;
	View confirmButton;

	Context context;

	boolean phoneValid;
	boolean codeFilled;

	PhoneRegisterListener listener;

	/**
	 * Here the presenter is built before the views. adjustForKeyboard needs rootView and codeEdit,
	 * which are set in initViews.
	 */
	public PhoneRegisterView(Context context, PhoneRegisterListener listener,
			ResultListener resultListener) {
		this.resultListener = resultListener;
		this.listener = listener;
		this.context = context;
		presenter = new RegisterPresenter(this);
		initViews(context);
		adjustForKeyboard(rootView, codeEdit, 0);
	}

	private void initViews(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(ResourceUtils.getLayout(context,"trl_phoneregiter_layout"), null);
		confirmButton=rootView.findViewById(ResourceUtils.getResId(context, "bt_phoneregiter_go_trl"));
		haveUserText=rootView.findViewById(ResourceUtils.getResId(context, "tv_phoneregiter_haveduser_trl"));
		phoneLoginText=rootView.findViewById(ResourceUtils.getResId(context, "tv_phoneregiter_jjregiter_trl"));
		getCodeButton = (TextView) rootView.findViewById(ResourceUtils.getResId(context, "tv_phoneregiter_getcode_trl"));
		agreeCheckBoxText = rootView.findViewById(ResourceUtils.getResId(context,"tv_phoneregiter_chebox_trl"));
		agreeCheckBox = rootView.findViewById(ResourceUtils.getResId(context, "iamge_phoneregiter_chebox_trl"));

		phoneEdit = (PhoneEditText) rootView.findViewById(ResourceUtils.getResId(context, "et_phoneregiter_phone_trl"));
		codeEdit = (EditText) rootView.findViewById(ResourceUtils.getResId(context, "et_phoneregiter_code_trl"));

		agreeCheckBox.setSelected(true);
		agreeCheckBoxText.setSelected(true);
		closeButton = rootView.findViewById(ResourceUtils.getResId(context, "image_phoneregiter_close_trl"));
		backButton =  rootView.findViewById(ResourceUtils.getResId(context, "image_phoneregiter_back_trl"));
		// Created once per view: 60 000 ms in total with a tick every 1 000 ms, and this view as
		// the listener.
		if(null == countDownHelper) {
			countDownHelper = new CountdownHelper(60 * 1000, 1000,this);
		}
		// Resumes from the static time that startCountdown records. A newly built view therefore
		// continues the countdown of an earlier code request instead of starting fresh.
		countDownHelper.resumeFromTime(ApiConstants.LAST_REGISTER_CODE_TIME);
		bindListeners();
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(this);
		haveUserText.setOnClickListener(this);
		phoneLoginText.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		agreeCheckBoxText.setOnClickListener(this);
		agreeCheckBox.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		phoneEdit.addTextChangedListener(phoneWatcher);
		codeEdit.addTextChangedListener(codeWatcher);
	}

	/**
	 * Field initializers run before the constructor body, so both watchers exist before
	 * bindListeners attaches them.
	 */
	TextWatcher phoneWatcher = new RegisterPhoneWatcher(this);
	TextWatcher codeWatcher = new RegisterCodeWatcher(this);


	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public View getExtraView() {
		return null;
	}


	@Override
	public void onTick(long millisUntilFinished) {
		// Refreshes the button label with the remaining time, as converted by AppUtils.toSeconds,
		// on each tick.
		getCodeButton.setText(String.format("重发验证码(%s)", AppUtils.toSeconds(millisUntilFinished)));
	}

	@Override
	public void onStart() {
		// Keeps the button disabled while the countdown runs, so no new code can be requested
		// until onFinish.
		getCodeButton.setEnabled(false);
	}

	@Override
	public void onFinish(){
		getCodeButton.setText("获取验证码");
		getCodeButton.setEnabled(true);
	}

	/**
	 * Pauses the timer without clearing LAST_REGISTER_CODE_TIME, so a later view still resumes
	 * from the recorded request time.
	 */
	public void cancelCountdown(){
		countDownHelper.pause();
	}

	@Override
	public void hideLoading() {
		resultListener.onFinish();
	}

	@Override
	public void startCountdown() {
		countDownHelper.start();
		// Records the moment the countdown started, which initViews reads through resumeFromTime.
		ApiConstants.LAST_REGISTER_CODE_TIME = System.currentTimeMillis();
	}

	@Override
	public void onRegisterSuccess(User user) {
		// Ends loading before the reply code is handled. Code 0 saves the user and then notifies
		// the listener, a code above 10 shows the server message, and any other code, such as 7,
		// shows 系统错误(7).
		resultListener.onFinish();
		if (0 == user.code) {
			// 保存用户信息
			UserStore.getInstance(context).saveUser(user);
			listener.onRegisterSuccess(user);
		} else if (user.code > 10) {
			resultListener.onResult(user.msg);
		} else {
			resultListener.onResult(String.format("系统错误(%s)",user.code));
		}
	}

	@Override
	public void showToast(String msg) {
		resultListener.onResult(msg);
	}

	/**
	 * Dispatches by comparing ids, and the first matching branch wins.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() ==  phoneLoginText.getId()){
			if(listener != null){
				listener.onOpenAccountRegister();
			}
		}else if(v.getId() ==  backButton.getId()){
			if(listener != null){
				listener.onBackToLogin();
			}

		}else if (v.getId() ==  getCodeButton.getId()) {
			// The trimmed number from getPhoneText goes to the presenter without any check here,
			// after loading has started.
			String phone = phoneEdit.getPhoneText().trim();
			resultListener.onLoadStart();
			presenter.requestRegisterCode(phone);
		}else if (v.getId() ==  confirmButton.getId()) {
			// Registration goes ahead only while the agreement box is selected. Otherwise a
			// message is shown and no request is made.
			if(!agreeCheckBox.isSelected()){
				resultListener.onResult("请同意协议");
			}else{
				resultListener.onLoadStart();
				String phone = phoneEdit.getPhoneText().trim();
				String code = codeEdit.getText().toString().trim();
				presenter.register(phone, code);
			}
		}else if (v.getId() ==  haveUserText.getId()) {
			listener.onBackToLogin();
		}else if (v.getId() ==  closeButton.getId()) {
			// Pauses the countdown before the screen is closed.
			cancelCountdown();
			listener.onClose();
		}else if (v.getId() ==  phoneLoginText.getId() || v.getId() ==  backButton.getId()) {
			listener.onBackToLogin();
		}else if(v.getId() ==  agreeCheckBox.getId()){
			// Flips the selection once and applies it to both the box and its text.
			boolean selected = !agreeCheckBox.isSelected();
			agreeCheckBoxText.setSelected(selected);
			agreeCheckBox.setSelected(selected);
		}else if(v.getId() ==  agreeCheckBoxText.getId()){
			listener.onAgreementClick();
		}

	}

}
