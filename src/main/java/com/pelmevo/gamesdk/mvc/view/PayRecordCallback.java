/*
 * Receives PayRecordPresenter results for one PayRecordView and applies them to that view's shared
 * fields. Each page of orders is appended to the view's list, the server total is stored for the
 * end-of-list check, and the whole list is shown. Errors switch the screen to the retry text, and
 * clearRecords steps the page counter back by one.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.PayRecord;
import com.pelmevo.gamesdk.bean.PayRecord.OrderItem;
import com.pelmevo.gamesdk.mvc.contract.IPayRecordView;

import java.util.ArrayList;

class PayRecordCallback implements IPayRecordView {
	private final PayRecordView owner;

	PayRecordCallback(PayRecordView v) {
		owner = v;
	}

	@Override
	public void showRecords(PayRecord payRecord) {
		ArrayList<OrderItem> newOrders = payRecord.getData().getOrder();
		owner.total = payRecord.getData().getTotal();
		// Appends rather than replaces. Callers clear records before loading page 1, so later
		// pages add up in one list.
		owner.records.addAll(newOrders);
		owner.showRecords(owner.records);
		owner.showListOrError(true, "");
	}

	@Override
	public void showError(String errorMsg) {
		owner.showListOrError(false,errorMsg);
	}

	@Override
	public void showLoadFinished() {
		// Ends the list's load-more footer state.
		owner.listView.stopLoadMore();
	}

	@Override
	public void showToast(String msg) {
		PelmevoGamesApi.getInstance().toastShow(msg);
	}

	@Override
	public void hideLoading() {
		if(owner.loadingDialog.isShowing()){
			owner.loadingDialog.dismiss();
		}
	}

	@Override
	public void clearRecords() {
		owner.page --;
	}
}
