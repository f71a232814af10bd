/*
 * Shows a page of vouchers or an error, and the mode from VoucherListPresenter picks how. Mode 1
 * shows an empty state or a retry prompt built with the presenter's context, while mode 2 clears
 * the list, toasts and ends loading. Other modes make no view call.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import com.pelmevo.gamesdk.bean.CanuseCommonBean;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.parser.JsonParser;

class VoucherListCallback implements HttpCallback {
    final VoucherListPresenter presenter;
    final int mode;

    VoucherListCallback(VoucherListPresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String body) {
        CanuseCommonBean vouchers = JsonParser.parseCanuseCommonBean(body);
        if (presenter.view != null) {
            // Codes 1 to 10 are system errors: mode 1 shows a fixed retry text and mode 2 toasts
            // the number, e.g. code 7 shows 系统错误(7). Other nonzero codes use the server msg, with
            // the retry suffix appended in mode 1.
            if (vouchers.code == 0) {
                if (mode == 1) {
                    // Only mode 1 checks for an empty voucher list; mode 2 passes every successful
                    // page on, even an empty one.
                    if (!vouchers.getData().getVoucher().isEmpty()) {
                        presenter.view.showVouchers(vouchers);
                    } else {
                        presenter.view.showEmpty();
                    }
                } else if (mode == 2) {
                    presenter.view.showVouchers(vouchers);
                }
            } else if (vouchers.code > 0 && vouchers.code <= 10) {
                if (mode == 1) {
                    presenter.view.showRetry(presenter.context, "系统错误,点击重试");
                } else if (mode == 2) {
                    presenter.view.clearList();
                    presenter.view.showToast(String.format("系统错误(%s)", vouchers.code));
                    presenter.view.showLoadFinished();
                }
            } else {
                if (mode == 1) {
                    presenter.view.showRetry(presenter.context, vouchers.msg + ",点击重试");
                } else if (mode == 2) {
                    presenter.view.clearList();
                    presenter.view.showToast(vouchers.msg);
                    presenter.view.showLoadFinished();
                }
            }
        }
    }

    @Override
    public void onFailure(String message) {
        if (presenter.view != null) {
            if (mode == 1) {
                presenter.view.showRetry(presenter.context, message + ",点击重试");
            } else if (mode == 2) {
                presenter.view.clearList();
                presenter.view.showToast(message);
                presenter.view.showLoadFinished();
            }
        }
    }
}
