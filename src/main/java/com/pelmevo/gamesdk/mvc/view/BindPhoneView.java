/*
 * Shows either a bind-phone or an unbind-phone form, chosen by the current user's type, and drives
 * it through PhoneUnbindPresenter. Type 1 sets up the bind controls and type 3 the unbind
 * controls; for any other type neither set is looked up, and the countdown callbacks change
 * nothing. Click handling sits in BindPhoneClickListener and UnbindPhoneClickListener, which read
 * this view's package-private fields. The presenter reports back through onAccountUpdated,
 * startCountdown and hideLoading. A 60 second resend countdown, shared across instances through a
 * static start time, disables and relabels the code button while it runs.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.view.BindPhoneListener;
import com.pelmevo.gamesdk.mvc.contract.BindContract;
import com.pelmevo.gamesdk.mvc.presenter.PhoneUnbindPresenter;
import com.pelmevo.gamesdk.storage.UserStore;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.CountdownHelper;
import com.pelmevo.gamesdk.utils.CountdownListener;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.LoadingDialog;

public class BindPhoneView extends BaseView implements BindContract, CountdownListener {
    /**
     * Field initializers run before the constructor body, so both watchers already hold this view
     * when initView attaches them.
     */
    TextWatcher phoneWatcher = new BindPhoneClearWatcher(this);
    TextWatcher codeWatcher = new CodeLengthWatcher(this);
    BindPhoneListener listener;
    LoadingDialog loadingDialog;
    PhoneUnbindPresenter presenter;
    CountdownHelper countDown;
    RelativeLayout rootLayout;
    View unbindLayout;
    View bindLayout;
    TextView unbindPhoneText;
    EditText unbindCodeEdit;
    TextView unbindCodeButton;
    View commitUnbindButton;
    TextView accountText;
    EditText phoneEdit;
    ImageView clearButton;
    EditText identifyCodeEdit;
    Button commitBindButton;
    TextView sendCodeButton;
    TextView titleText;
    /**
     * A phone passed by the caller; when it is non-null it takes the place of the account's mobile
     * in unbind mode.
     */
    String presetPhone;
    String unbindPhone;
    /**
     * Set once in initView from the current user; 1 means bind mode and 3 means unbind mode.
     */
    int userType;
    Context context;

    public BindPhoneView(Context context, BindPhoneListener listener, LoadingDialog loadingDialog, String phone) {
        this.context = context;
        this.listener = listener;
        this.loadingDialog = loadingDialog;
        this.presetPhone = phone;
        presenter = new PhoneUnbindPresenter(this);
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout = ResourceUtils.getLayoutId(context, "trl_bund_layout");
        rootView = inflater.inflate(layout, null);
        rootLayout = rootView.findViewById(ResourceUtils.getViewId(context, "rl_guanbi_trl"));
        unbindLayout = rootView.findViewById(ResourceUtils.getViewId(context, "ll_dis_unbind"));
        bindLayout = rootView.findViewById(ResourceUtils.getViewId(context, "ll_bund"));
        titleText = rootView.findViewById(ResourceUtils.getViewId(context, "tv_bund_title_trl"));
        userType = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getUserType();
        if (userType == 1) {
            titleText.setText("绑定手机");
            unbindLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.VISIBLE);
            accountText = rootView.findViewById(ResourceUtils.getViewId(context, "tv_account_trl"));
            phoneEdit = rootView.findViewById(ResourceUtils.getViewId(context, "et_phone_trl"));
            clearButton = rootView.findViewById(ResourceUtils.getViewId(context, "iv_clear_trl"));
            identifyCodeEdit = rootView.findViewById(ResourceUtils.getViewId(context, "et_identi1_trl"));
            sendCodeButton = rootView.findViewById(ResourceUtils.getViewId(context, "tv_send_identi1_trl"));
            commitBindButton = rootView.findViewById(ResourceUtils.getViewId(context, "bt_bund_commit1_trl"));
            accountText.setText(PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName());
            phoneEdit.addTextChangedListener(phoneWatcher);
            BindPhoneClickListener listener = new BindPhoneClickListener(this);
            clearButton.setOnClickListener(listener);
            sendCodeButton.setOnClickListener(listener);
            commitBindButton.setOnClickListener(listener);
            rootLayout.setOnClickListener(listener);
            adjustForKeyboard(rootView, identifyCodeEdit, 0);
        } else if (userType == 3) {
            titleText.setText("解绑手机");
            // In this mode unbindPhone must end up non-null, because the masking step below
            // dereferences it.
            unbindPhone = presetPhone == null ? PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getMobile() : presetPhone;
            unbindLayout.setVisibility(View.VISIBLE);
            bindLayout.setVisibility(View.GONE);
            unbindCodeEdit = rootView.findViewById(ResourceUtils.getViewId(context, "et_bund_trl"));
            commitUnbindButton = rootView.findViewById(ResourceUtils.getViewId(context, "bt_bund_commit2_trl"));
            unbindPhoneText = rootView.findViewById(ResourceUtils.getViewId(context, "tv_bund_phone_trl"));
            unbindCodeButton = rootView.findViewById(ResourceUtils.getViewId(context, "tv_bund_getcode_trl"));
            // Mask the middle digits of the phone number
            String maskedPhone = unbindPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1******$2");
            unbindPhoneText.setText(maskedPhone);
            unbindCodeEdit.addTextChangedListener(codeWatcher);
            UnbindPhoneClickListener listener = new UnbindPhoneClickListener(this);
            unbindCodeButton.setOnClickListener(listener);
            commitUnbindButton.setOnClickListener(listener);
            rootLayout.setOnClickListener(listener);
            adjustForKeyboard(rootView, unbindCodeEdit, 0);
        }

        if (countDown == null) {
            // Runs for 60 seconds and ticks once a second.
            countDown = new CountdownHelper(60 * 1000, 1000, this);
        }
        // LAST_BIND_CODE_TIME is static and is set when a countdown starts, so a new instance is given
        // the start time of a countdown begun by an earlier one.
        countDown.resumeFromTime(ApiConstants.LAST_BIND_CODE_TIME);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onTick(long millis) {
        if (userType == 1) {
            // The remaining milliseconds are shown as seconds on the same button that sends the
            // code.
            sendCodeButton.setText(String.format("重发验证码(%s)", AppUtils.toSeconds(millis)));
        } else if (userType == 3) {
            unbindCodeButton.setText(String.format("重发验证码(%s)", AppUtils.toSeconds(millis)));
        }
    }

    @Override
    public void onAccountUpdated(User user) {
        // The password is read before setUser replaces the current user, then copied into the new
        // user so that the saved copy keeps it.
        User currentUser = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
        String pass = currentUser.getmPass();
        if (user.code == 0) {
            user.setmPass(pass);
            UserStore.getInstance(context).saveUser(user);
            PelmevoGamesApi.getInstance().getmSdkInitHelp().setUser(user);
            if (userType == 1) {
                showToast("绑定成功");
            } else if (userType == 3) {
                showToast("解绑成功");
            }
            listener.onSuccess();
        } else if (user.code > 10) {
            showToast(user.msg);
        } else {
            showToast(String.format("系统错误(%s)", user.code));
        }
    }

    @Override
    public void showToast(String msg) {
        PelmevoGamesApi.getInstance().toastShow(msg);
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public View getTitleView() {
        // This view supplies no title view.
        return null;
    }

    @Override
    public void startCountdown() {
        countDown.start();
        // The start time is recorded so that the next BindPhoneView can resume the same countdown.
        ApiConstants.LAST_BIND_CODE_TIME = System.currentTimeMillis();
    }

    /**
     * Disables only the code button of the active mode, so it cannot be tapped again while the
     * countdown runs.
     */
    @Override
    public void onStart() {
        if (userType == 1) {
            sendCodeButton.setEnabled(false);
        } else if (userType == 3) {
            unbindCodeButton.setEnabled(false);
        }
    }

    /**
     * Restores the button's label and re-enables it for the active mode.
     */
    @Override
    public void onFinish() {
        if (userType == 1) {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setEnabled(true);
        } else if (userType == 3) {
            unbindCodeButton.setText("获取验证码");
            unbindCodeButton.setEnabled(true);
        }
    }
}
