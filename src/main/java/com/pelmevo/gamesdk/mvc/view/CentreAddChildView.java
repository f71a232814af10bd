/*
 * Builds the add-child dialog from trl_add_child_layout and handles its two buttons: cancel tells
 * the AddChildListener, and confirm checks the name and posts it. The host ResultListener gets
 * onLoadStart before the post, and ChildAddResponseHandler, which is given this view, takes the
 * reply. The views must be bound before the keyboard helper is attached, because it scrolls to
 * childNameInput.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.view.AddChildListener;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog that adds a child account. It posts the name with the current user's token and hands the
 * reply to ChildAddResponseHandler.
 */
public class CentreAddChildView extends BaseView implements View.OnClickListener {

    Context context;
    View confirmButton, cancelButton;
    EditText childNameInput;
    /**
     * Told when cancel is pressed; it may be null, which the cancel branch checks.
     */
    AddChildListener callback;
    /**
     * Used without a null check on confirm, so it must be set whenever a name is sent.
     */
    ResultListener host;

    public CentreAddChildView(Context context, AddChildListener callback, ResultListener host) {
        this.context = context;
        this.callback = callback;
        this.host = host;
        initView(context);
        // Called after initView, which binds childNameInput.
        adjustForKeyboard(this.rootView, this.childNameInput, 0);
    }

    private void initView(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent view.
        this.rootView = this.inflater.inflate(ResourceUtils.getLayoutId(context, "trl_add_child_layout"), null);
        // The whole inflated layout serves as the content view.
        this.contentView = rootView;
        // onClick tells the two buttons apart by id, so their ids must differ.
        this.cancelButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "rl_bt_add_child_jjyx"));

        this.confirmButton = this.rootView.findViewById(ResourceUtils.getViewId(context, "bt_add_child_jjyx"));
        this.childNameInput = this.rootView.findViewById(ResourceUtils.getViewId(context, "et_bt_add_child_jjyx"));
        bindListeners();
    }

    /**
     * Only the buttons get click listeners; the name field is just read when confirm is pressed.
     */
    private void bindListeners() {
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);

    }

    @Override
    public View getView() {
        return this.rootView;
    }


    @Override
    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == this.cancelButton.getId()) {

            // With a null callback, cancel does nothing.
            if (this.callback != null) {
                this.callback.onCancel();
            }

        } else if (view.getId() == this.confirmButton.getId()) {
            String name = this.childNameInput.getText().toString();
            // The name is checked untrimmed, so spaces count toward the 10-character limit. An
            // 11-character name is rejected.
            if (TextUtils.isEmpty(name)) {
                showInputError(this.childNameInput, "用户名不能为空");
            } else if (name.length() > 10) {
                showInputError(this.childNameInput, "用户名字符不能大于10位");
            } else {
                // Matched by onFinish on both the response and the error path of
                // ChildAddResponseHandler.
                this.host.onLoadStart();
                // Fresh maps are built on every confirm, so each tap that passes the checks sends
                // its own request.
                final Map<String, String> params = new HashMap<>();
                final Map<String, String> headers = new HashMap<>();
                params.put("sname", name);
                // Needs a current user on the SDK init helper, whose token is sent as a header.
                headers.put("token", PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getToken());
                // Example: the name "abc" posts sname=abc, with the current token as a header, to
                // PATH_ADD_ACCOUNT.
                NetworkManager.getInstance().post(ApiConstants.PATH_ADD_ACCOUNT, params, headers, new ChildAddResponseHandler(this));
            }
        }
    }
}
