/*
 * Keeps AccountRegisterView's passwordValid flag in step with the password field: six or more
 * characters set it, and fewer clear it and disable register at once.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

/**
 * Pair of UserNameWatcher: register is enabled only when both the username (5+) and the password
 * (6+) flags are true.
 */
class RegisterPasswordWatcher extends SimpleTextWatcher
{
    final AccountRegisterView owner;

    RegisterPasswordWatcher(AccountRegisterView view)
    {
        this.owner = view;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // 密码输入框内容满足规则
        if(editable.toString().length() >= 6)
        {
            // Set before checking nameValid, so the order in which the two fields become
            // valid does not matter.
            owner.passwordValid = true;
            // 用户名内容也满足了，可设置提交按钮可按
            if(owner.nameValid)
            {
                // Example: if the name is already valid, typing the sixth password character
                // enables register here; if the name becomes valid later, its own watcher does it
                // instead.
                owner.registerButton.setEnabled(true);
            }
        }
        else// 密码输入框内容不满足
        {
            // 设置提交按钮不可按
            owner.registerButton.setEnabled(false);
            // Every short edit disables register, so deleting from six characters to five turns it
            // off even when the name is valid.
            owner.passwordValid = false;
        }

    }
}
