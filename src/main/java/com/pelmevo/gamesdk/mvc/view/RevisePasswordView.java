/*
 * Changes a password, given the old one. Commit runs submitRevise, which checks both fields in a
 * fixed order and shows the first failing message as a toast. If all checks pass, it shows the
 * caller's loading dialog and starts a ChangePasswordPresenter whose results return through
 * RevisePasswordCallback. OldPasswordWatcher shows the clear button while the old field has text,
 * and the eye button toggles plain-text display of the new-password field only.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.interfaces.listener.RevisePasswordListener;
import com.pelmevo.gamesdk.mvc.presenter.ChangePasswordPresenter;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.LoadingDialog;

/**
 * 修改密码 界面
 * 主要功能
 * 1、修改密码
 */
public class RevisePasswordView extends BaseView implements View.OnClickListener
{
    /**
     * Supplied by the caller. It is shown here before each request and dismissed by
     * RevisePasswordCallback.hideLoading.
     */
    LoadingDialog loadingDialog;
    // xml布局中的控件
    RelativeLayout closeButton;
    Button commitButton;
    ImageView clearButton;
    ImageView eyeButton;
    EditText oldPasswordEdit;
    EditText newPasswordEdit;
    /**
     * Holds only this view; it is attached in bindListeners, after clearButton has been found.
     */
    TextWatcher oldPasswordWatcher = new OldPasswordWatcher(this);
    Context context;
    RevisePasswordListener callback;

    public RevisePasswordView(Context context, RevisePasswordListener listener, LoadingDialog dialog)
    {
        this.context = context;
        callback = listener;
        loadingDialog = dialog;
        // Views must exist before bindListeners and adjustForKeyboard use them.
        initViews();
        bindListeners();
        // Targets the new-password field and needs rootView, so it runs after initViews.
        adjustForKeyboard(rootView, newPasswordEdit, 0);
    }

    private void initViews()
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayoutRes(context, "trl_reviseview_layout"), null);
        closeButton = rootView.findViewById(ResourceUtils.getIdRes(context, "rl_revise_guanbi_trl"));
        oldPasswordEdit = rootView.findViewById(ResourceUtils.getIdRes(context, "et_old_trl"));
        clearButton = rootView.findViewById(ResourceUtils.getIdRes(context, "iv_clear_trl"));
        newPasswordEdit = rootView.findViewById(ResourceUtils.getIdRes(context, "et_new_trl"));
        eyeButton = rootView.findViewById(ResourceUtils.getIdRes(context, "iv_openpassword_trl"));
        commitButton = rootView.findViewById(ResourceUtils.getIdRes(context, "bt_commit_trl"));
    }

    private void bindListeners()
    {
        // 给相应的控件绑定相应的监听----------------------------------------------
        closeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // 添加旧密码输入框内容变化监听器
        oldPasswordEdit.addTextChangedListener(oldPasswordWatcher);
        clearButton.setOnClickListener(this);
        eyeButton.setOnClickListener(this);

    }

    /**
     * 提交修改密码请求
     */
    private void submitRevise()
    {
        // 获取输入的旧密码和新密码
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String newPassword = newPasswordEdit.getText().toString().trim();
        // The checks run in order and the first match wins. For example, an empty old password
        // with the new password "ab cdef" shows the space message, not the empty-old one. Spaces
        // are checked after trimming, so only inner spaces count.
        if (newPassword.contains(" "))
        {
            // 新密码里面含空格
            PelmevoGamesApi.getInstance().toastShow("密码不可含空格");
        } else if (TextUtils.isEmpty(oldPassword))
        {
            // 旧密码为空
            PelmevoGamesApi.getInstance().toastShow("请输入旧密码");
        } else if (oldPassword.length() < 6)
        {
            // 旧密码低于6位
            PelmevoGamesApi.getInstance().toastShow("旧密码长度不能小于6位");
        } else if (TextUtils.isEmpty(newPassword))
        {
            // 新密码为空
            PelmevoGamesApi.getInstance().toastShow("请输入新密码");
        } else if (newPassword.length() < 6)
        {
            // 新密码低于6位
            PelmevoGamesApi.getInstance().toastShow("新密码长度不能小于6位");
        } else if (oldPassword.equals(newPassword))
        {
            // 新旧密码一致
            PelmevoGamesApi.getInstance().toastShow("密码不能重复");
        } else
        {
            // 显示加载框
            loadingDialog.show();
            // A new presenter and callback are created for each commit that passes every check.
            new ChangePasswordPresenter(context, new RevisePasswordCallback(this)).changePassword(oldPassword, newPassword);
        }
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    @Override
    public View getExtraView()
    {
        return null;
    }

    /**
     * 设置点击事件
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        // 获取当前点击控件的ID
        int clickId = v.getId();
        // 根据不同控件的ID执行对应的点击逻辑
        // 情况1：点击关闭按钮
        if (clickId == closeButton.getId())
        {
            // 回调通知外部：用户点击了关闭按钮
            if (callback != null)
            {
                // Close is ignored when no listener was given.
                callback.onClose();
            }
        }
        else if (clickId == commitButton.getId())
        {   // 情况2：点击提交按钮
            // 提交前对旧密码/新密码进行有效性校验，校验通过后发起网络请求
            submitRevise();
        }
        else if (clickId == clearButton.getId())
        {   // 情况3：点击清除按钮
            // 一键清空旧密码输入框内容
            oldPasswordEdit.setText("");
        }
        else if (clickId == eyeButton.getId())
        {   // 情况4：点击眼睛按钮
            // 切换按钮选中状态，实现密码可见/隐藏切换
            eyeButton.setSelected(!eyeButton.isSelected());
            // 工具方法：根据眼睛按钮的选中状态，设置新密码输入框的可见性
            AppUtils.setPasswordVisible(newPasswordEdit, eyeButton.isSelected());
        }
    }
}
