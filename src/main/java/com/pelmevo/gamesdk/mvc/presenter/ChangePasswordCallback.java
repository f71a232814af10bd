/*
 * Reports the change-password reply to the view by sorting the parsed user code into success, a
 * numbered system error, or the server message.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

/**
 * Description:修改密码回调
 */
class ChangePasswordCallback implements HttpCallback {
    final ChangePasswordPresenter presenter;

    ChangePasswordCallback(ChangePasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        User user = JsonParser.parseUser(body);
        // Every view call is guarded because the presenter's view field may be null when the reply
        // arrives.
        if (presenter.view != null) {
            presenter.view.hideLoading();
            // Codes 1 to 10 show a generic text with the number, e.g. code 3 shows 系统错误(3); any
            // other nonzero code, negatives included, shows user.msg.
            if (user.code == 0) {
                presenter.view.onChangeSuccess(user);
                presenter.view.showToast("修改密码成功");
            } else if (user.code > 0 && user.code <= 10) {
                presenter.view.showToast(String.format("系统错误(%s)", user.code));
            } else {
                presenter.view.showToast(user.msg);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showToast(message);
        }
    }
}
