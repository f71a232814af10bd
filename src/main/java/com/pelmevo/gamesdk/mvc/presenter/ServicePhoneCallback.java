/*
 * Shows the customer service phone numbers fetched by RecoveryPresenter.loadServicePhones, or a
 * not-found toast when none come back.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

import java.util.List;

/**
 * Description:客服电话回调
 */
class ServicePhoneCallback implements HttpCallback{
    final RecoveryPresenter presenter;

    ServicePhoneCallback(RecoveryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        presenter.view.hideLoading();
        List<String> phones = JsonParser.parseServicePhones(body);

        // A null or empty list, e.g. a reply the parser finds no numbers in, gives the not-found
        // toast rather than an empty list.
        if (phones != null && phones.size() > 0) {
            presenter.view.showServicePhones(phones);
        } else {
            presenter.view.showToast("未找到服务电话！");
        }
    }

    @Override
    public void onFailure(String message) {
        presenter.view.hideLoading();
        presenter.view.showToast(message);
    }

}
