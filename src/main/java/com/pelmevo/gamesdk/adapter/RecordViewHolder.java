/*
 * Caches the four text views a payment record row fills: order number, time, amount and pay type.
 */
package com.pelmevo.gamesdk.adapter;

import android.widget.TextView;

/**
 * Child views of one payment record row of PayRecordAdapter.
 */
class RecordViewHolder {
	TextView orderNumText;
	TextView orderTimeText;
	TextView orderAmountText;
	TextView payTypeText;
}
