/*
 * Each tap is routed by view id to the callback, the agreement toggle, the password visibility
 * toggle or the submit path. On submit it checks that the agreement is ticked and that the
 * password has no space, starts loading through resultListener and calls the presenter. The
 * presenter answers through onLoginSuccess, showToast and hideLoading. A code of 0 saves the user
 * and reports the upgrade, and other codes become messages.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.view.UserUpgradeListener;
import com.pelmevo.gamesdk.mvc.contract.PasswordLoginView;
import com.pelmevo.gamesdk.mvc.presenter.PasswordLoginPresenter;
import com.pelmevo.gamesdk.storage.UserStore;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * Form that upgrades an account by name and password through PasswordLoginPresenter. Submit is
 * enabled by NameWatcher and UpgradePasswordWatcher once both fields have six or more characters.
 */
public class UserUpgradeView extends BaseView implements View.OnClickListener, PasswordLoginView {

    Context context;

    View closeButton, clearButton, openPasswordButton, backButton, phoneLoginButton, submitButton;
    View agreementText, agreementCheckbox;
    EditText nameInput, passwordInput;

    TextWatcher nameWatcher = new NameWatcher(this), passwordWatcher = new UpgradePasswordWatcher(this);
    /**
     * Both start false, so submit stays disabled until each field has reached six characters.
     */
    boolean nameReady, passwordReady;

    UserUpgradeListener callback;

    PasswordLoginPresenter presenter;

    public UserUpgradeView(Context context, UserUpgradeListener listener, ResultListener resultListener) {
        // resultListener is set before the presenter exists, so presenter callbacks always have a
        // listener to report to.
        this.resultListener = resultListener;
        this.callback = listener;
        this.context = context;
        initView(context);
        // The offset of 0 is passed as given to adjustForKeyboard with the password field.
        adjustForKeyboard(rootView, this.passwordInput, 0);
        // The presenter is created last, after every view is ready to receive its callbacks.
        presenter = new PasswordLoginPresenter(this);
    }

    private void initView(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = this.inflater.inflate(ResourceUtils.getLayoutId(context, "trl_userup_layout"), null);

        this.contentView = this.rootView.findViewById(ResourceUtils.getViewId(context, "line1_userup_an_trl"));
        submitButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "bt_userup_go_trl"));
        openPasswordButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "image_userup_openpassword_trl"));

        agreementText = this.rootView.findViewById(ResourceUtils.getViewId(context, "tv_userup_chebox_trl"));
        agreementCheckbox = this.rootView.findViewById(ResourceUtils.getViewId(context, "iamge_userup_chebox_trl"));
        // The agreement starts ticked, so submit passes the agreement check unless the user
        // unticks it.
        agreementCheckbox.setSelected(true);
        agreementText.setSelected(true);

        phoneLoginButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "tv_userup_gophonelogin_trl"));

        nameInput = this.rootView.findViewById(ResourceUtils.getViewId(context, "et_userup_name_trl"));
        passwordInput = this.rootView.findViewById(ResourceUtils.getViewId(context, "et_userup_passwrod_trl"));

        this.closeButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "image_userup_close_trl"));
        backButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "image_userup_back_trl"));
        this.clearButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "image_userup_clear_trl"));
        bindListeners();
    }

    private void bindListeners() {
        phoneLoginButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        agreementCheckbox.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        openPasswordButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);

        this.nameInput.addTextChangedListener(nameWatcher);
        this.passwordInput.addTextChangedListener(passwordWatcher);
    }


    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void onLoginSuccess(User user) {
        // Same code rules as the add-child reply: 0 succeeds, above 10 shows user.msg, and any
        // other code shows the number; for example, code 7 gives "系统错误(7)".
        if (user.code == 0) {
            // The user is saved before callback.onUpgraded, so the listener can already read the
            // stored user.
            UserStore.getInstance(context).saveUser(user);
            callback.onUpgraded(user);
        } else if (user.code > 10) {
            this.resultListener.onResult(user.msg);
        } else {
            this.resultListener.onResult(String.format("系统错误(%s)", user.code));
        }
    }

    @Override
    public void showToast(String message) {
        // Presenter messages go to resultListener rather than to a toast.
        this.resultListener.onResult(message);
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void hideLoading() {
        // Pairs with onLoadStart in the submit branch to end the loading state.
        this.resultListener.onFinish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.phoneLoginButton.getId()) {
            if (this.callback != null) {
                this.callback.onPhoneLogin();
            }
        } else if (view.getId() == this.backButton.getId() || view.getId() == this.closeButton.getId()) {
            if (this.callback != null) {
                this.callback.onClose();
            }
        } else if (view.getId() == this.agreementCheckbox.getId()) {
            // The text and the checkbox always get the same selected state, and the submit check
            // reads it from the checkbox.
            boolean selected = !this.agreementCheckbox.isSelected();
            this.agreementText.setSelected(selected);
            this.agreementCheckbox.setSelected(selected);
        } else if (view.getId() == this.agreementText.getId()) {
            // Tapping the agreement text opens the agreement instead of toggling it.
            this.callback.onAgreementClick();
        } else if (view.getId() == this.submitButton.getId()) {
            if (!this.agreementCheckbox.isSelected()) {
                this.resultListener.onResult("请同意协议");
            } else {
                // The watchers counted untrimmed text, so the trimmed name sent here can be
                // shorter than six characters.
                String name = this.nameInput.getText().toString().trim();
                String password = this.passwordInput.getText().toString().trim();
                // Checked after trimming, so only inner spaces are rejected: " abc " becomes "abc"
                // and passes, while "ab c" fails.
                if (password.contains(" ")) {
                    this.resultListener.onResult("密码不可含空格");
                } else {
                    // onLoadStart comes just before the request. hideLoading later reports
                    // onFinish.
                    this.resultListener.onLoadStart();
                    presenter.loginWithPassword(name, password);
                }
            }
        } else if (view.getId() == this.openPasswordButton.getId()) {
            // The button's selected state is the source of truth, and it is passed to AppUtils to
            // switch how the password is shown.
            boolean showPassword = !this.openPasswordButton.isSelected();
            this.openPasswordButton.setSelected(showPassword);
            AppUtils.setPasswordVisible(this.passwordInput, this.openPasswordButton.isSelected());
        } else if (view.getId() == this.clearButton.getId()) {
            // The clear button empties the name only, which through NameWatcher also hides the
            // button and disables submit.
            this.nameInput.setText("");
        }
    }
}
