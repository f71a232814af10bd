/*
 * Receives the change-password presenter's results for RevisePasswordView. It dismisses the view's
 * loading dialog; on success it saves the returned user and forwards it to the view's
 * RevisePasswordListener. Its messages go to the SDK toast.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.mvc.contract.ChangePasswordView;
import com.pelmevo.gamesdk.storage.UserStore;

/**
 * 修改密码视图回调接口的实现类
 * 作用：处理密码修改的核心业务回调，承接Presenter层逻辑反馈
 */
class RevisePasswordCallback implements ChangePasswordView
{
    final RevisePasswordView owner;

    RevisePasswordCallback(RevisePasswordView view)
    {
        this.owner = view;
    }

    @Override
    public void hideLoading()
    {
        // isShowing is checked so that a dialog that is not on screen is left alone.
        if (owner.loadingDialog.isShowing())
        {
            owner.loadingDialog.dismiss();
        }
    }

    @Override
    public void onChangeSuccess(User user)
    {
        // Saving sits inside the null check, so with no listener the changed user is not stored
        // either.
        if (owner.callback != null)
        {
            // 使用单例获取UserStore，保存密码修改后的用户信息
            UserStore.getInstance(owner.context).saveUser(user);
            // 回调外部密码修改成功事件
            owner.callback.onPasswordChanged(user);
        }

    }

    @Override
    public void showToast(String message)
    {
        // 调用SDK单例的Toast方法显示失败提示
        PelmevoGamesApi.getInstance().toastShow(message);
    }
}
