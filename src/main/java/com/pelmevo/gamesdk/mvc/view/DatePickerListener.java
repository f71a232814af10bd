/*
 * Handles the date picker's reset and date choice for PayRecordView by writing directly into its
 * package-visible fields. Both paths show the loading dialog, clear the list, go back to page 1,
 * set the filter label and reload with flag 1. Reset empties the year and month filter, and a
 * chosen date fills them in.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.widget.DatePicker;

import com.pelmevo.gamesdk.view.OnDateChosenListener;

class DatePickerListener implements OnDateChosenListener {
	private final PayRecordView view;

	DatePickerListener(PayRecordView payRecordView) {
		view = payRecordView;
	}

	@Override
	public void onReset() {
		view.loadingDialog.show();
		view.records.clear();
		view.page = 1;
		view.filterYear = "";
		view.filterMonth = "";
		view.filterText.setText("筛选");
		view.loadRecords(view.page, 1, view.filterYear, view.filterMonth);
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		// The year and month are kept exactly as received from the picker.
		view.filterYear =year + "";
		view.filterMonth = month + "";
		view.loadingDialog.show();
		view.records.clear();
		view.page = 1;
		view.filterText.setText(String.format("%d-%d", year,month));
		view.loadRecords(view.page, 1, view.filterYear, view.filterMonth);
	}
}
