/*
 * Shows a logout confirmation screen built from a named layout. Confirming starts loading and
 * posts the logout request, and LogoutCallback handles the reply. Cancelling forwards to the
 * listener's onCancel.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.callback.LogoutListener;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.utils.ResourceUtils;

public class LogoutView extends BaseView implements View.OnClickListener {
    View okButton, cancelButton;
    LogoutListener listener;
    Context context;

    public LogoutView(Context context, LogoutListener listener, ResultListener resultListener) {
        this.listener = listener;
        this.resultListener = resultListener;
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "trl_logout_layout"), null);
        lineView = rootView.findViewById(ResourceUtils.getViewId(context, "line1_logout_an_trl"));
        okButton = rootView.findViewById(ResourceUtils.getViewId(context, "tv_logout_ok_trl"));
        cancelButton = rootView.findViewById(ResourceUtils.getViewId(context, "tv_logout_cancel_trl"));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void logout() {
        // The request is posted with both middle arguments null. The callback holds this view so
        // it can reach resultListener and listener when the reply arrives.
        NetworkManager.getInstance().post(ApiConstants.PATH_LOGOUT, null, null, new LogoutCallback(this));
    }


    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getLineView() {
        return lineView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == okButton.getId()) {
            // The request runs only when a listener exists, because LogoutCallback calls
            // listener.onLoggedOut on success; with no listener, the click does nothing.
            if (listener != null) {
                this.resultListener.onLoadStart();
                this.logout();
            }
        } else if (view.getId() == cancelButton.getId()) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
