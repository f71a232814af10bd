/*
 * Shows a two-choice confirmation. Cancel calls onCancel on the PermissionConfirmCallback, and OK
 * calls onConfirm with the constructor's message and amount unchanged. A null callback makes both
 * taps no-ops.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.interfaces.callback.PermissionConfirmCallback;
import com.pelmevo.gamesdk.utils.ResourceUtils;

public class PermissionConfirmView extends BaseView implements View.OnClickListener {
    Context context;
    /**
     * No TextView here displays message; it is only carried through to onConfirm, as is amount.
     */
    String message;
    float amount;
    TextView cancelText;
    TextView okText;
    PermissionConfirmCallback callback;

    public PermissionConfirmView(Context context, PermissionConfirmCallback callback, String message, float amount) {
        this.context = context;
        this.callback = callback;
        this.message = message;
        this.amount = amount;
        initViews();
        bindListeners();
    }

    private void initViews() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayout(context, "trl_permissions_confirm_layout"), null);
        cancelText = (TextView) rootView.findViewById(ResourceUtils.getId(context, "tv_cancel_trl")); // 取消
        okText = (TextView) rootView.findViewById(ResourceUtils.getId(context, "tv_ok_trl")); // 确定
    }

    private void bindListeners() {
        cancelText.setOnClickListener(this);
        okText.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cancelText.getId()) {
            if (callback != null) {
                callback.onCancel();
            }
        } else if (v.getId() == okText.getId()) {
            if (callback != null) {
                callback.onConfirm(message, amount);
            }
        }
    }
}
