/*
 * Builds the bind-phone page from trl_autonym_phone_layout, shows the current account name, and
 * wires its buttons to one click listener. PhoneBindPresenter drives it through BindContract: it
 * hides loading, shows toasts, starts the code countdown and hands over the bind reply. A
 * 60-second CountdownHelper disables the send-code button while it runs, and its start time is
 * kept in the shared ApiConstants.LAST_BIND_CODE_TIME so that a page opened again resumes the
 * wait. A successful bind saves the user with its old password, makes it current and tells the
 * PhoneBindListener.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.view.PhoneBindListener;
import com.pelmevo.gamesdk.mvc.contract.BindContract;
import com.pelmevo.gamesdk.mvc.presenter.PhoneBindPresenter;
import com.pelmevo.gamesdk.storage.UserStore;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.CountdownHelper;
import com.pelmevo.gamesdk.utils.CountdownListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.LoadingDialog;

/**
 * Phone bind view (trl_autonym_phone_layout).
 */
public class PayPhoneBindView extends BaseView implements BindContract, CountdownListener {

    Context context;
    /**
     * Told when a bind succeeds; it is used without a null check, so it must be set.
     */
    PhoneBindListener callback;
    /**
     * This class only dismisses the dialog and never shows it.
     */
    LoadingDialog dialog;
    /**
     * Created in the constructor before initView, with this view as its BindContract.
     */
    PhoneBindPresenter presenter;
    /**
     * Counts down 60 s in 1 s ticks. The start time is kept in ApiConstants.LAST_BIND_CODE_TIME so that
     * later instances can read it.
     */
    CountdownHelper countdownTimer;

    /**
     * Looked up by id in initView; closeButton, clearPhoneButton and bindButton share one
     * PhoneBindClickListener with sendCodeButton.
     */
    View bindButton, clearPhoneButton, closeButton, contentRoot;
    TextView sendCodeButton, accountNameText, titleText;
    EditText phoneInput, codeInput;

    /**
     * Created with the field, so it already exists when initView attaches it to phoneInput.
     */
    TextWatcher phoneWatcher = new PhoneClearWatcher(this);

    public PayPhoneBindView(Context context, PhoneBindListener callback, LoadingDialog dialog) {
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
        this.presenter = new PhoneBindPresenter(this);
        // Needs context to be set above, because it inflates with it.
        initView();
    }

    private void initView() {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = this.inflater.inflate(ResourceUtils.getLayoutId(context, "trl_autonym_phone_layout"), null);

        closeButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "rl_guanbi_jjyx"));
        contentRoot = this.rootView.findViewById(ResourceUtils.getViewId(context, "ll_bund"));
        titleText = this.rootView.findViewById(ResourceUtils.getViewId(context, "tv_bund_title_jjyx"));
        // The layout's button and title texts are replaced in code with the bind wording.
        bindButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "bt_bund_commit1_jjyx"));
        ((TextView) bindButton).setText("绑定");
        this.titleText.setText("绑定手机");

        accountNameText = this.rootView.findViewById(ResourceUtils.getViewId(context, "tv_account_jjyx"));
        phoneInput = this.rootView.findViewById(ResourceUtils.getViewId(context, "et_phone_jjyx"));
        clearPhoneButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "iv_clear_jjyx"));
        codeInput = this.rootView.findViewById(ResourceUtils.getViewId(context, "et_identi1_jjyx"));
        sendCodeButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "tv_send_identi1_jjyx"));

        // Needs a current user on the SDK init helper when the view is built.
        accountNameText.setText(PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName());

        phoneInput.addTextChangedListener(phoneWatcher);

        // One listener instance serves all four buttons.
        PhoneBindClickListener clickListener = new PhoneBindClickListener(this);
        clearPhoneButton.setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);
        bindButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        // Called once codeInput is bound above.
        adjustForKeyboard(this.rootView, codeInput, 0);

        // Initialize countdown timer
        if (countdownTimer == null) {
            // 60000 ms in 1000 ms steps; each onTick shows the remaining time on the send button.
            countdownTimer = new CountdownHelper(60 * 1000, 1000, this);
        }
        // Passes the start time recorded by startCountdown. That value is shared by every
        // instance, not just this one.
        countdownTimer.resumeFromTime(ApiConstants.LAST_BIND_CODE_TIME);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The label shows the remaining time from toSeconds until onFinish puts the original label
        // back.
        sendCodeButton.setText(String.format("重发验证码(%s)", AppUtils.toSeconds(millisUntilFinished)));
    }

    /**
     * Reads the current user before any change, so a current user must exist when the reply
     * arrives.
     */
    @Override
    public void onAccountUpdated(User user) {
        // The current password is copied onto the returned user, so the saved user and the new
        // current user both keep it.
        String password = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmPass();
        // Code 0 is success. Codes above 10 show the server message. Other codes show a generic
        // error with the number.
        if (user.code == 0) {
            user.setmPass(password);
            // Saved first, then set as current, then the toast and callback, so the listener hears
            // of success only after the user is stored.
            UserStore.getInstance(context).saveUser(user);
            PelmevoGamesApi.getInstance().getmSdkInitHelp().setUser(user);
            showToast("认证成功");
            callback.onBindSuccess();
        } else if (user.code > 10) {
            showToast(user.msg);
        } else {
            showToast(String.format("系统错误(%s)", user.code));
        }
    }

    @Override
    public void showToast(String message) {
        PelmevoGamesApi.getInstance().toastShow(message);
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    /**
     * Null, so this page supplies no content panel even though contentRoot is bound.
     */
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void startCountdown() {
        countdownTimer.start();
        // Recorded after start so a later initView can resume from this moment.
        ApiConstants.LAST_BIND_CODE_TIME = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        // Sending stays disabled while the countdown runs; onFinish enables it again.
        sendCodeButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        // Restores the label that the countdown ticks replaced.
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setEnabled(true);
    }
}
