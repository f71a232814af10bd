/*
 * Adapter between the voucher presenter and CanUseCommonFragment. Each VoucherView method forwards
 * to the fragment, and the fragment's page field decides whether a result replaces the list or
 * extends it.
 */
package com.pelmevo.gamesdk.mvc.view.fragment;

import android.content.Context;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.CanuseCommonBean;
import com.pelmevo.gamesdk.mvc.contract.VoucherView;

/**
 * Puts VoucherListPresenter's results into CanUseCommonFragment. Page 1 shows the list; a later
 * page is appended to it.
 */
class VoucherLoadCallback implements VoucherView {
	final CanUseCommonFragment fragment;

	VoucherLoadCallback(CanUseCommonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void showVouchers(CanuseCommonBean vouchers) {
		// Page 1 means a first load, so the success view replaces whatever was shown; any higher
		// page goes through initSubData.
		if (fragment.page == 1) {
			fragment.showSuccessView(vouchers);
		} else {
			fragment.initSubData(vouchers);
		}
	}

	@Override
	public void showEmpty() {
		fragment.showEmptyView();
	}

	@Override
	public void showRetry(Context context, String msg) {
		fragment.showErrorView(context, msg);
	}

	@Override
	public void clearList() {
		// The failed page is asked for again on the next load-more.
		fragment.page--;
	}

	@Override
	public void showToast(String msg) {
		PelmevoGamesApi.getInstance().toastShow(msg);
	}

	@Override
	public void showLoadFinished() {
		// Ends the list's load-more state whether or not rows were added.
		fragment.mLvcanuse.stopLoadMore();
	}
}
