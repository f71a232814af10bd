/*
 * Shows one page of pay records or an error, and the mode from PayRecordPresenter picks the error
 * style. Mode 1 shows an error view, while mode 2 clears the list, toasts and ends the load. For
 * any other mode an error only hides loading.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.PayRecord;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

class PayRecordCallback implements HttpCallback {
    final PayRecordPresenter presenter;
    final int mode;

    PayRecordCallback(PayRecordPresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String body) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            PayRecord payRecords = JsonParser.parsePayRecord(body);
            // Code 0 shows the records in every mode. Codes 1 to 10 count as system errors, e.g.
            // code 5 in mode 2 toasts 系统错误(5) while mode 1 shows only the generic text. Any other
            // code uses the server msg.
            if (payRecords.code == 0) {
                presenter.view.showRecords(payRecords);
            } else if (payRecords.code > 0 && payRecords.code <= 10) {
                if (mode == 1) {
                    presenter.view.showError("系统错误");
                } else if (mode == 2) {
                    presenter.view.clearRecords();
                    presenter.view.showToast(String.format("系统错误(%s)", payRecords.code));
                    presenter.view.showLoadFinished();
                }
            } else {
                if (mode == 1) {
                    presenter.view.showError(payRecords.msg);
                } else if (mode == 2) {
                    presenter.view.clearRecords();
                    presenter.view.showToast(payRecords.msg);
                    presenter.view.showLoadFinished();
                }
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // Network failures follow the same mode split as server errors and use the transport
        // message.
        if (presenter.view != null) {
            presenter.view.hideLoading();
            if (mode == 1) {
                presenter.view.showError(message);
            } else if (mode == 2) {
                presenter.view.clearRecords();
                presenter.view.showToast(message);
                presenter.view.showLoadFinished();
            }
        }
    }
}
