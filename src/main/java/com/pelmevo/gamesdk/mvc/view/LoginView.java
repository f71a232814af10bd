/*
 * Builds the login screen from a named layout, wires its buttons and fields, and turns user
 * actions into calls on a LoginController and on the LoginListener callback. PhoneWatcher and
 * PasswordWatcher write phoneValid and passwordValid, and together these two flags decide whether
 * goLoginButton is enabled. Pressing that button starts loading and asks the presenter for an auth
 * code. showAuthCode then sends the trimmed phone and password with that code to presenter.login.
 * showUserInfo either stores the user and reports success, or reports the failure code and shows a
 * message. Picking an entry in the user list panel refills both fields.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelmevo.gamesdk.bean.ShareUser;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.view.LoginListener;
import com.pelmevo.gamesdk.mvc.contract.LoginContract;
import com.pelmevo.gamesdk.mvc.presenter.LoginController;
import com.pelmevo.gamesdk.storage.UserStore;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.PhoneEditText;
import com.pelmevo.gamesdk.view.UserListPanel;
import com.pelmevo.gamesdk.view.UserPanelCallback;

public class LoginView
        extends BaseView
        implements View.OnClickListener,
        LoginContract, UserPanelCallback {

    View registerButton, goLoginButton, tryGameButton, findAccountButton, userListToggle, closeButton, clearButton, passwordToggle;
    EditText passwordInput;
    PhoneEditText phoneInput;
    ImageView userTypeIcon;
    UserListPanel userListPopup;
    LoginListener callback;
    Context context;
    LoginController presenter;
    /**
     * Only the two watchers set these flags; the login button is enabled only after the change
     * that leaves both true.
     */
    boolean phoneValid, passwordValid;

    public LoginView(Context context, LoginListener callback, ResultListener listener) {
        this.resultListener = listener;
        this.callback = callback;
        this.context = context;
        initView(context);
    }


    /**
     * bindViews must run before adjustForKeyboard, because it assigns passwordInput. The presenter is
     * created last.
     */
    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "trl_login_layout"), null);
        lineView = rootView.findViewById(ResourceUtils.getViewId(context, "line1_login_an_trl"));
        bindViews();
        adjustForKeyboard(rootView, passwordInput, 0);
        presenter = new LoginController(this);
    }

    private void bindViews() {
        registerButton = rootView.findViewById(ResourceUtils.getViewId(context, "bt_login_regiter_trl"));
        goLoginButton = rootView.findViewById(ResourceUtils.getViewId(context, "bt_login_gologin_trl"));
        tryGameButton = rootView.findViewById(ResourceUtils.getViewId(context, "tv_login_trygame_trl"));
        findAccountButton = rootView.findViewById(ResourceUtils.getViewId(context, "tv_login_findview_trl"));
        userListToggle = rootView.findViewById(ResourceUtils.getViewId(context, "image_login_showlist_trl"));
        userTypeIcon = rootView.findViewById(ResourceUtils.getViewId(context, "image_login_usertypeion_trl"));
        closeButton = rootView.findViewById(ResourceUtils.getViewId(context, "image_login_close_trl"));
        clearButton = rootView.findViewById(ResourceUtils.getViewId(context, "image_login_clear_trl"));
        passwordToggle = rootView.findViewById(ResourceUtils.getViewId(context, "image_login_passopen_trl"));
        phoneInput = rootView.findViewById(ResourceUtils.getViewId(context, "et_login_name_trl"));
        passwordInput = rootView.findViewById(ResourceUtils.getViewId(context, "et_login_passwrod_trl"));
        View userListView = rootView.findViewById(ResourceUtils.getViewId(context, "linear_login_userlist_trl"));
        // The panel is built only when none exists yet. It gets this view as its
        // UserPanelCallback, so list picks come back through onShareUserSelected and
        // onUserSelected.
        if (this.userListPopup == null) {
            userListPopup = new UserListPanel(context, userListView, this);
        }

        registerButton.setOnClickListener(this);
        findAccountButton.setOnClickListener(this);
        goLoginButton.setOnClickListener(this);
        userListToggle.setOnClickListener(this);
        tryGameButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);

    }

    /**
     * Field initializers run before the constructor body, so both watchers already exist when
     * initView calls bindViews and registers them.
     */
    TextWatcher phoneWatcher = new PhoneWatcher(this);
    TextWatcher passwordWatcher = new PasswordWatcher(this);


    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onShareUserSelected(int position, ShareUser user) {
        this.userListPopup.hide();
        userListToggle.setSelected(false);
        userListPopup.setIcon(userTypeIcon, user);
        // Clearing the password first drops one left from an earlier pick. Through
        // PasswordWatcher, this also marks the password invalid and disables the login button.
        passwordInput.setText("");
        phoneInput.setTextWithLimit(user.getName());
        // Puts the cursor after the filled name; skipped when the name is empty.
        if (!TextUtils.isEmpty(user.getName())) {
            phoneInput.setSelection(phoneInput.getText().toString().length());
        }
    }

    @Override
    public void onUserSelected(int position, User model) {
        this.userListPopup.hide();
        userListToggle.setSelected(false);
        userListPopup.setIcon(userTypeIcon, model);
        // A user type of 2 fills the phone field from getMobile; any other type uses getmName.
        if (model.getUserType() == 2) {
            phoneInput.setTextWithLimit(model.getMobile());
        } else {
            phoneInput.setTextWithLimit(model.getmName());
        }
        // The saved password is filled in and the cursor moved after it. If both fields pass their
        // watchers, login can be pressed at once.
        passwordInput.setText(model.getmPass());
        if (!TextUtils.isEmpty(model.getmPass())) {
            passwordInput.setSelection(passwordInput.getText().toString().length());
        }
    }

    @Override
    public void showUserInfo(User user) {
        // Code 0 is success: the user is saved to UserStore before the listener hears
        // onLoginSuccess.
        if (user.code == 0) {
            UserStore.getInstance(context).saveUser(user);
            this.callback.onLoginSuccess(user);
        } else {
            callback.onLoginFailed(user.code);
            // Codes above 10 show the message sent with the user. Codes of 10 or less, negatives
            // included, show a fixed error text with the code in parentheses; for example, code 3
            // ends in "(3)".
            if (user.code > 10) {
                this.resultListener.onResult(user.msg);
            } else {
                this.resultListener.onResult(String.format("系统错误(%s)", user.code));
            }
        }
    }

    @Override
    public void showAuthCode(String code) {
        // The fields are read when the code arrives, not when the button was pressed, so their
        // current contents are what gets sent.
        String name = phoneInput.getPhoneText().trim();
        String pass = passwordInput.getText().toString().trim();
        presenter.login(name, pass, code);
    }

    public void fillAccount(String mobile, String password) {
        phoneInput.setText(mobile);
        passwordInput.setText(password);
        // Selecting the toggle before setPasswordVisible shows the filled password as plain text
        // and keeps the toggle in step with the field.
        this.passwordToggle.setSelected(true);
        AppUtils.setPasswordVisible(this.passwordInput, this.passwordToggle.isSelected());
    }

    @Override
    public void setUsersAvailable(boolean visible) {
        if (visible) {
            userListToggle.setVisibility(View.VISIBLE);
        } else {
            // Clearing the selected state means the toggle is not left marked as open while it is
            // gone.
            userListToggle.setVisibility(View.GONE);
            userListToggle.setSelected(false);
        }
    }

    @Override
    public View getLineView() {
        return lineView;
    }

    @Override
    public void showError(String msg) {
        this.resultListener.onResult(msg);
    }

    @Override
    public void setGuestLoginEnabled(boolean visible) {
        if (visible) {
            tryGameButton.setVisibility(View.VISIBLE);
        } else {
            tryGameButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissLoading() {
        // Ends the loading state started by resultListener.onLoadStart in onClick.
        this.resultListener.onFinish();
    }


    /**
     * Clicks are matched by view id. Each network action first calls onLoadStart, and dismissLoading
     * later closes it with onFinish.
     */
    @Override
    public void onClick(View view) {
        // 注册账号
        if (view.getId() == registerButton.getId()) {
            if (callback != null) {
                callback.onRegister();
            }
        } else if (view.getId() == goLoginButton.getId()) {
            // Loading starts before the request so that dismissLoading's onFinish has a matching
            // start; the guest branch below follows the same order.
            this.resultListener.onLoadStart();
            presenter.requestAuthCode();
        } else if (view.getId() == tryGameButton.getId()) {
            this.resultListener.onLoadStart();
            presenter.registerVisitor();
        } else if (view.getId() == userListToggle.getId()) {
            // The toggle's selected state is flipped first and then drives show or hide, so the
            // panel follows the toggle; list picks clear it again.
            userListToggle.setSelected(!userListToggle.isSelected());
            if (userListToggle.isSelected()) {
                userListPopup.show();
            } else {
                userListPopup.hide();
            }
        } else if (view.getId() == closeButton.getId()) {
            if (callback != null) {
                callback.onClose();
            }
        } else if (view.getId() == clearButton.getId()) {
            // Emptying the phone field runs PhoneWatcher, which hides this clear button and
            // disables the login button.
            phoneInput.setText("");
        } else if (view.getId() == passwordToggle.getId()) {
            passwordToggle.setSelected(!passwordToggle.isSelected());
            AppUtils.setPasswordVisible(passwordInput, passwordToggle.isSelected());

        } else if (view.getId() == findAccountButton.getId()) {
            if (callback != null) {
                // Passes the trimmed phone text so the find-account flow can start from what was
                // typed.
                callback.onFindAccount(phoneInput.getPhoneText().trim());
            }
        }
    }
}
