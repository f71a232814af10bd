/*
 * Shows a modal message dialog with a single confirm button. setMessage fills the text and
 * setCallback registers the listener. A click on the button dismisses the dialog and then calls
 * onOk. Touches outside the window do not cancel it, and key events go to a DismissKeyListener
 * built around this dialog.
 */
package com.pelmevo.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelmevo.gamesdk.utils.ResourceUtils;

/**
 * 描述:强制下线弹窗<br>
 */
public class ForcedOfflineDialog extends Dialog implements View.OnClickListener {
    private TextView messageView;
    private TextView okView;
    private OnOkClickListener callback;

    public ForcedOfflineDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "trl_style_LoadingprogressDialog"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(context, "trl_forced_offline_dialog_layout"));
        setCanceledOnTouchOutside(false);
        messageView = findViewById(ResourceUtils.getId(context, "tv_message"));
        okView = findViewById(ResourceUtils.getId(context, "tv_ok_trl"));
        okView.setOnClickListener(this);
        setOnKeyListener(new DismissKeyListener(this));
    }


    /**
     * 设置确认回调监听
     *
     * @param callback
     */
    public void setCallback(OnOkClickListener callback) {
        this.callback = callback;
    }

    /**
     * 设置描述
     *
     * @param message 文字
     */
    public void setMessage(String message) {
        if (message != null) {
            messageView.setText(message);
        }
    }


    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is already closed when onOk runs; with no callback
        // set, the click only closes it.
        dismiss();
        if (callback != null) {
            callback.onOk();
        }
    }
}
