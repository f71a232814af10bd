/*
 * View of the paged order record list: each loaded PayRecord page goes to showRecords, errors go
 * to showError or showToast, and hideLoading ends the loading dialog.
 */
package com.pelmevo.gamesdk.mvc.contract;

import com.pelmevo.gamesdk.bean.PayRecord;

/**
 * View of PayRecordPresenter. After a failed load-more, clearRecords undoes the page step and
 * showLoadFinished ends the loading row.
 */
public interface IPayRecordView {

    void hideLoading();

    void showRecords(PayRecord payRecord);

    void showError(String msg);

    void clearRecords();

    void showToast(String msg);

    void showLoadFinished();
}
