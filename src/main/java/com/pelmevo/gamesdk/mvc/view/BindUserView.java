/*
 * Collects a username and password to bind to the current account and posts them to the bind
 * endpoint, with BindUserCallback handling the reply. The constructor inflates the layout, wires
 * taps to this object's onClick and then sets up keyboard handling for the password field. onClick
 * either closes the form, submits the form, or flips password visibility.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.view.BindUserListener;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.CryptoUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class BindUserView extends BaseView implements View.OnClickListener {
    BindUserListener listener;
    View rootLayout;
    EditText usernameEdit;
    View passwordToggle;
    EditText passwordEdit;
    View commitButton;
    /**
     * Shows progress and results; it must be non-null, because onLoadStart is called on it with no
     * check.
     */
    ResultListener dialogHelper;
    Context context;

    public BindUserView(Context context, BindUserListener listener, ResultListener dialogHelper) {
        this.context = context;
        this.listener = listener;
        this.dialogHelper = dialogHelper;
        initView(context);
        // Runs after initView because it needs rootView and passwordEdit to exist.
        adjustForKeyboard(rootView, passwordEdit, 0);
    }

    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout = ResourceUtils.getLayoutId(context, "trl_bind_user_layout");
        rootView = inflater.inflate(layout, null);
        // The whole inflated layout also serves as the title view.
        titleView = rootView;
        rootLayout = rootView.findViewById(ResourceUtils.getViewId(context, "rl_bind_user_jjyx"));
        commitButton = rootView.findViewById(ResourceUtils.getViewId(context, "bt_bind_user_commit_jjyx"));
        passwordToggle = rootView.findViewById(ResourceUtils.getViewId(context, "iv_bind_user_jjyx"));
        usernameEdit = rootView.findViewById(ResourceUtils.getViewId(context, "et_bind_user_name_jjyx"));
        passwordEdit = rootView.findViewById(ResourceUtils.getViewId(context, "et_bind_user_pass_jjyx"));
        bindListeners();
    }

    private void bindListeners() {
        commitButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getTitleView() {
        return titleView;
    }

    @Override
    public void onClick(View view) {
        // A tap on the outer layout asks the listener to close the form.
        if (view.getId() == rootLayout.getId()) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (view.getId() == commitButton.getId()) {
            String name = usernameEdit.getText().toString();
            String pass = passwordEdit.getText().toString();
            // The empty checks return before onLoadStart, so no progress is shown for rejected input.
            // The username is sent as typed, without trimming.
            if (TextUtils.isEmpty(name)) {
                showInputError(usernameEdit, "用户名不能为空");
                return;
            }
            if (TextUtils.isEmpty(pass)) {
                showInputError(passwordEdit, "密码不能为空");
                return;
            }
            dialogHelper.onLoadStart();
            Map<String, String> params = new HashMap<>();
            params.put("username", name);
            // Only the password is passed through CryptoUtils.encrypt; the username is posted as
            // it stands.
            params.put("passwd", CryptoUtils.encrypt(pass));
            NetworkManager.getInstance().post(ApiConstants.PATH_ACCOUNT_BIND, params, null, new BindUserCallback(this));
        } else if (view.getId() == passwordToggle.getId()) {
            // The selected state doubles as the visibility flag: selected shows the password and
            // unselected hides it.
            passwordToggle.setSelected(!passwordToggle.isSelected());
            AppUtils.setPasswordVisible(passwordEdit, passwordToggle.isSelected());
        }
    }
}
