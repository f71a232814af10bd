/*
 * Builds a screen where the user types a name for a new child account and submits it. The
 * constructor inflates the layout, wires both clickable views to onClick and lifts the name field
 * above the keyboard. Tapping the outer layout reports a cancel to the AddChildListener. Tapping
 * the button checks the name, then posts it to the add-account path with the current user's token
 * as a header and hands the reply to a ChildUserCallback built with this view.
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

public class AddChildView extends BaseView implements View.OnClickListener{
    Context context;
    View addChildLayout;
    View addChildButton;
    EditText nameEdit;
    AddChildListener callback;
    ResultListener sdkListener;

    public AddChildView(Context context, AddChildListener callback, ResultListener listener){
        this.context=context;
        this.callback = callback;
        this.sdkListener = listener;
        // initView must run before adjustForKeyboard, because it assigns rootView and nameEdit,
        // which would still be null otherwise.
        initView(context);
        adjustForKeyboard(rootView, nameEdit, 0);
    }

    private void initView(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayout(context,"trl_add_child_layout"),null);
        // extraView is the same object as rootView, so getExtraView returns the whole layout.
        extraView = rootView;
        addChildLayout = rootView.findViewById(ResourceUtils.getId(context,"rl_bt_add_child_jjyx"));
        addChildButton = rootView.findViewById(ResourceUtils.getId(context,"bt_add_child_jjyx"));
        nameEdit = (EditText) rootView.findViewById(ResourceUtils.getId(context,"et_bt_add_child_jjyx"));
        bindClickListeners();
    }

    private void bindClickListeners() {
        addChildButton.setOnClickListener(this);
        addChildLayout.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return extraView;
    }

    @Override
    public void onClick(View v) {
        // The outer layout and the button share this listener, so the view id picks the action; a
        // click on any other view does nothing.
        if(v.getId()==addChildLayout.getId()){
            if (callback != null) {
                callback.onCancel();
            }
        }else if(v.getId()==addChildButton.getId()){
            String name=nameEdit.getText().toString();
            if(TextUtils.isEmpty(name)){
                showInputError(nameEdit, "用户名不能为空");
                return;
            }
            // length() counts UTF-16 units, so "abcdefghij" (10) passes and "abcdefghijk" (11) is
            // rejected.
            if(name.length()>10){
                showInputError(nameEdit, "用户名字符不能大于10位");
                return;
            }
            // onLoadStart runs only after both checks pass, so a rejected name never starts a request.
            sdkListener.onLoadStart();
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            params.put("sname", name);
            // The token is read at click time, so it belongs to whoever is the current user when
            // the button is pressed.
            headers.put("token", PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getToken());
            NetworkManager.getInstance().post(ApiConstants.PATH_ADD_ACCOUNT, params, headers, new ChildUserCallback(this));
        }
    }
}
