/*
 * Toggles a voucher's checked flag on click. It refuses to check one when the selected total
 * already reaches the order amount, when a voucher worth at least the order amount would join
 * other selections, or when five are already selected. It then refreshes the adapter and reports
 * the item to the listener.
 */
package com.pelmevo.gamesdk.adapter;

import android.view.View;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.Order.VoucherItem;

class CouponClickListener implements View.OnClickListener {

	final CouponChoiceAdapter adapter;

	CouponClickListener(CouponChoiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The position comes from the view id that getView set.
		int position = v.getId();
		VoucherItem item = adapter.vouchers.get(position);

		if (item.isChecked()) {
			item.setChecked(false);
		} else {
			// Unchecking is always allowed. The order amount is divided by 100; for example, 1000
			// gives 10.0, so a selected total of 10.0 blocks any further check.
			if (adapter.selectedAmount >= (double) adapter.order.getData().getAmount() / 100) {
				PelmevoGamesApi.getInstance().toastShow("已经超过订单金额，不能再选择了");
			} else if (item.getMoney() >= (double) adapter.order.getData().getAmount() / 100 && adapter.selectedCount >= 1) {
				PelmevoGamesApi.getInstance().toastShow("有单张超过订单金额，请重新选择");
			} else if (adapter.selectedCount >= 5) {
				PelmevoGamesApi.getInstance().toastShow("最多选5张，不能再选择了");
			} else {
				item.setChecked(true);
			}
		}

		adapter.refresh();
		// The item is reported even when a check was refused and its flag did not change.
		if (adapter.selectionListener != null) {
			adapter.selectionListener.onSelectionChanged(item);
		}

	}

}
