/*
 * Asks the user to confirm or cancel, with a message set through setMessage and a listener set
 * through setCallback. Both buttons share this class's onClick, which tells them apart by view id.
 * It dismisses the dialog and then calls onCancel or onOk. Touches outside the window do not
 * cancel it.
 */
package com.pelmevo.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.utils.ResourceUtils;

public class PermissionConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView cancelView, okView;
    private TextView messageView;
    private OnCancelOkListener callback;

    public PermissionConfirmDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "trl_style_LoadingprogressDialog"));
        View v = View.inflate(context, ResourceUtils.getLayoutId(context, "trl_permissions_confirm_layout"),
                null);
        setContentView(v);
        setCanceledOnTouchOutside(false);
        cancelView = findViewById(ResourceUtils.getId(context, "tv_cancel_trl"));
        okView = findViewById(ResourceUtils.getId(context, "tv_ok_trl"));
        messageView = findViewById(ResourceUtils.getId(context, "tv_message"));

        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
    }


    public void setCallback(OnCancelOkListener callback) {
        this.callback = callback;
    }


    public void setMessage(String message) {
        if (message != null) {
            messageView.setText(message);
        }
    }


    @Override
    public void onClick(View v) {
        // Ids are compared against the two button views themselves, so a click from any other view
        // does nothing. With no callback set, either button only closes the dialog.
        int id = v.getId();
        if (id == cancelView.getId()) {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        } else if (id == okView.getId()) {
            dismiss();
            if (callback != null) {
                callback.onOk();
            }
        }
    }
}
