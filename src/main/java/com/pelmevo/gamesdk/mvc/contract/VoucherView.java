/*
 * Paged voucher list view: a loaded CanuseCommonBean page goes to showVouchers and an empty list
 * to showEmpty, while showRetry gets a Context so it can offer a retry with its message.
 */
package com.pelmevo.gamesdk.mvc.contract;

import android.content.Context;

import com.pelmevo.gamesdk.bean.CanuseCommonBean;

/**
 * View of VoucherListPresenter. After a failed load-more, clearList undoes the page step and
 * showLoadFinished ends the loading row.
 */
public interface VoucherView {

    void showVouchers(CanuseCommonBean vouchers);

    void showEmpty();

    void showRetry(Context context, String msg);

    void clearList();

    void showToast(String msg);

    void showLoadFinished();
}
