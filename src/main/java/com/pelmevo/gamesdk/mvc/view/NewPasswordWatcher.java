/*
 * Reacts to each edit of the new-password field on ResetPasswordView. It feeds the text to the
 * strength meter, swaps the hint text for the strength layout as the field turns non-empty or
 * empty, and enables the OK button once the text reaches six characters.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;
import android.view.View;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

// 重置密码界面
// 新密码输入框内容监听类
class NewPasswordWatcher extends SimpleTextWatcher
{
    // 声明外部类对象
    final ResetPasswordView owner;

    NewPasswordWatcher(ResetPasswordView view)
    {
        this.owner = view;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // The visibilities below flip only when the field crosses between empty and non-empty,
        // because each branch first checks the view it is about to show. The length counts the
        // untrimmed text, spaces included, so six spaces also enable OK.
        String pw = editable.toString();
        // 更新密码安全度为：pw
        owner.safetyView.setPasswrod(pw);

        // 显示或隐藏密码输入框内容的安全度描述
        // 如果密码有内容且描述布局隐藏则设置描述文本隐藏，描述布局可见
        if (pw.length() > 0 && owner.describeLayout.getVisibility() == View.GONE)
        {
            owner.describeText.setVisibility(View.GONE);
            owner.describeLayout.setVisibility(View.VISIBLE);
        }
        else if(pw.length() <= 0 && owner.describeText.getVisibility() == View.GONE)
        {
            // 如果密码没内容且描述文本隐藏，设定为相反设置
            owner.describeText.setVisibility(View.VISIBLE);
            owner.describeLayout.setVisibility(View.GONE);
        }
        // 密码长度达到6位才可重置
        if(pw.length() >= 6)
        {
            owner.okButton.setEnabled(true);
        }
        else
        {
            owner.okButton.setEnabled(false);
        }


    }
}
