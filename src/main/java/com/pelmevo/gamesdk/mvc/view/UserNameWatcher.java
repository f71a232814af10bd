/*
 * Watches the username field of AccountRegisterView. It shows the clear button while text is
 * present and keeps the view's nameValid flag up to date. It enables the register button only when
 * both nameValid and passwordValid are true.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.text.Editable;
import android.view.View;

import com.pelmevo.gamesdk.view.SimpleTextWatcher;

// 用户名输入监听类
class UserNameWatcher extends SimpleTextWatcher
{
    // 声明外部类对象
    final AccountRegisterView owner;

    // 构造函数
    UserNameWatcher(AccountRegisterView view)
    {
        this.owner = view;
    }

    @Override
    /**
     * 用户名输入内容变化后执行的回调方法
     * 功能：控制清除按钮的显示/隐藏，处理注册按钮的可用状态
     */
    public void afterTextChanged(Editable editable)
    {
        // 获取用户名输入的文本内容
        String input = editable.toString();

        // 处理清除按钮的显示与隐藏
        if(input.length() > 0)
        {
            // 输入内容不为空 → 显示清除按钮
            owner.clearButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // 输入内容为空 → 隐藏清除按钮
            owner.clearButton.setVisibility(View.GONE);
        }

        // 处理注册按钮的可用状态
        // 用户名长度≥5位 → 标记注册按钮可用状态为true
        if(input.length() >= 5)
        {
            // For example, five characters with passwordValid false sets the flag but leaves the
            // button as it is. Four characters disables the button at once and clears the flag.
            owner.nameValid = true;
            // 密码输入框内容也满足了，可设置提交按钮可按
            if(owner.passwordValid)
            {
                owner.registerButton.setEnabled(true);
            }
        }
        else // 用户名长度不足5位
        {
            // 设置注册按钮为不可用状态
            owner.registerButton.setEnabled(false);
            owner.nameValid = false;
        }

    }
}
