/*
 * Runs the password-recovery screen: the user enters a phone number, requests a verification code
 * and submits it, while a RecoveryPresenter makes the requests and answers through the
 * RecoveryView methods here. Two text watchers share the phoneValid and codeValid flags and enable
 * the get-code and submit controls. A 60-second CountdownHelper with this view as listener keeps
 * the get-code text disabled and shows the time left. A successful check goes to the
 * RecoveryCallback; failures and other messages go to the ResultListener as text.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.callback.RecoveryCallback;
import com.pelmevo.gamesdk.mvc.contract.RecoveryView;
import com.pelmevo.gamesdk.mvc.presenter.RecoveryPresenter;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.CountdownHelper;
import com.pelmevo.gamesdk.utils.CountdownListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.PhoneEditText;

import java.util.List;

public class FindPasswordView extends BaseView implements View.OnClickListener,RecoveryView,CountdownListener {
    PhoneEditText phoneEdit;
    EditText codeEdit;
    View closeButton;
    View backButton;
    View submitButton;
    TextView getCodeText;
    View callsText;
    /**
     * Set by PhoneTextWatcher when the number, minus its format tag, has at least 11 characters.
     */
    boolean phoneValid;
    /**
     * Set by CodeTextWatcher when the code field holds at least one character.
     */
    boolean codeValid;
    /**
     * Saved at submit so onVerifyResult can pass the same number to callback.onVerified.
     */
    String phone;
    Context context;
    CountdownHelper countDownTimer;
    /**
     * The watchers only store this view when built; they read its widgets on text changes, after
     * initView has assigned them.
     */
    TextWatcher phoneWatcher=new PhoneTextWatcher(this);//分别监听手机号和验证码两个输入框
    TextWatcher codeWatcher=new CodeTextWatcher(this);
    RecoveryCallback callback;

    RecoveryPresenter presenter;

    public FindPasswordView(Context context, RecoveryCallback callback, ResultListener listener) {
        this.resultListener=listener;
        this.callback=callback;
        this.context=context;
        initView(context);
        // Must follow initView, which assigns rootView and codeEdit.
        adjustForKeyboard(rootView, codeEdit, 0);
        presenter=new RecoveryPresenter(this);
    }

    private void initView(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayout(context,"trl_findpasswrod_layout"),null);
        submitButton = rootView.findViewById(ResourceUtils.getId(context,"bt_findpass_ok_trl"));
        callsText = rootView.findViewById(ResourceUtils.getId(context,"tv_findpass_calls_trl"));
        getCodeText = (TextView) rootView.findViewById(ResourceUtils.getId(context,"tv_findpass_getcode_trl"));
        phoneEdit = (PhoneEditText) rootView.findViewById(ResourceUtils.getId(context,"et_findpass_phone_trl"));
        codeEdit = (EditText) rootView.findViewById(ResourceUtils.getId(context,"et_findpass_code_trl"));
        closeButton = rootView.findViewById(ResourceUtils.getId(context,"image_findpass_close_trl"));
        backButton = rootView.findViewById(ResourceUtils.getId(context,"image_findpass_back_trl"));
        if(countDownTimer==null){
            // 60000 ms in total with a 1000 ms interval, so onTick runs about once a second.
            countDownTimer=new CountdownHelper(60000L, 1000, this);
        }
        // LAST_RECOVERY_CODE_TIME is static and set in startCountdown, so a newly built view starts from
        // the last request time rather than from zero.
        countDownTimer.resumeFromTime(ApiConstants.LAST_RECOVERY_CODE_TIME);
        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        callsText.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return null;
    }
    public void setPhoneText(String phone){
        if(phoneEdit!=null){
            phoneEdit.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==backButton.getId()){//返回按钮
            if (callback != null) {
                callback.onBack();
            }
        }else if(v.getId()==getCodeText.getId()){//获取验证码
            String phoneText = phoneEdit.getPhoneText().trim();
            // Each request calls onLoadStart first. The matching onFinish comes from hideLoading or
            // onVerifyResult.
            resultListener.onLoadStart();
            presenter.requestRecoveryCode(phoneText);
        }else if(v.getId()==submitButton.getId()){//提交验证码
            // Stored in the field, not a local, because the verify result arrives later through
            // onVerifyResult.
            phone = phoneEdit.getPhoneText().trim();
            String codeText = codeEdit.getText().toString().trim();
            resultListener.onLoadStart();
            presenter.verifyRecoveryCode(phone,codeText);
        }else if(v.getId()==callsText.getId()){//监听热线服务
            resultListener.onLoadStart();
            presenter.loadServicePhones();
        }else if(v.getId()==closeButton.getId()){//关闭
            // Pauses the countdown before the screen closes.
            cancelCountdown();
            if (callback != null) {
                callback.onClose();
            }
        }
    }

    @Override
    public void onVerifyResult(int code, String msg,int usercount) {
        resultListener.onFinish();
        // Code 0 means success and passes usercount on with the saved phone; any other code shows
        // msg.
        if(code==0){
            callback.onVerified(phone,usercount);
        }else {
            resultListener.onResult(msg);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rewrites the get-code label with the remaining seconds on every tick.
        getCodeText.setText(String.format("重发验证码(%s)", AppUtils.toSeconds(millisUntilFinished)));
    }

    @Override
    public void showToast(String msg) {
        resultListener.onResult(msg);
    }

    @Override
    public void showServicePhones(List<String> phones) {
        callback.onPhonesLoaded(phones);
    }
    @Override
    public void onStart() {
        // Disabling here stops a second request while the countdown runs; onFinish restores the
        // label and enables it again.
        getCodeText.setEnabled(false);
    }

    @Override
    public void startCountdown() {
        countDownTimer.start();
        ApiConstants.LAST_RECOVERY_CODE_TIME = System.currentTimeMillis();
    }

    @Override
    public void onFinish() {
        getCodeText.setText("获取验证码");
        getCodeText.setEnabled(true);
    }

    @Override
    public void hideLoading() {
        resultListener.onFinish();
    }

    public void cancelCountdown() {
        countDownTimer.pause();
    }

}
