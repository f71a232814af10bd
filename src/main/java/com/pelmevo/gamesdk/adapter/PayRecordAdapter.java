/*
 * Shows payment records, with each row giving the order id, time, amount in yuan and payment
 * method. The method text is built from the record's normal and voucher parts: both payids joined
 * by "+" when both amounts are positive, one payid when only one amount is, and empty otherwise.
 * setRecords replaces the list and redraws it.
 */
package com.pelmevo.gamesdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.PayRecord;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * List adapter for payment records
 */
public class PayRecordAdapter extends BaseAdapter {

	private ArrayList<PayRecord.OrderItem> records;
	private Context context;

	public PayRecordAdapter(Context context, ArrayList<PayRecord.OrderItem> records) {
		this.context = context;
		this.records = records;
	}

	public void setRecords(ArrayList<PayRecord.OrderItem> records) {
		this.records = records;
		// The list is replaced, not merged, and the views are redrawn.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list gives 0, the same as its size.
		return records.isEmpty() ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RecordViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view is passed; its text views are cached in
		// the tag.
		if (convertView == null) {
			convertView = View.inflate(context, ResourceUtils.getLayoutId(context, "trl_item_record_layout"), null);
			viewHolder = new RecordViewHolder();

			viewHolder.orderNumText = (TextView) convertView.findViewById(ResourceUtils.getViewId(context, "tv_order_num_trl"));
			viewHolder.orderTimeText = (TextView) convertView.findViewById(ResourceUtils.getViewId(context, "tv_order_time_trl"));
			viewHolder.orderAmountText = (TextView) convertView.findViewById(ResourceUtils.getViewId(context, "tv_order_amount_trl"));
			viewHolder.payTypeText = (TextView) convertView.findViewById(ResourceUtils.getViewId(context, "tv_order_paytye_trl"));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RecordViewHolder) convertView.getTag();
		}

		PayRecord.OrderItem item = records.get(position);
		viewHolder.orderNumText.setText(item.getOrderid());
		String time = item.getCtime();
		viewHolder.orderTimeText.setText(time);
		// Money is divided by 100 and shown with two decimals, so 1250 becomes "12.50元".
		double price = (double) item.getMoney() / 100;
		DecimalFormat df = new DecimalFormat("0.00");
		String priceStr = df.format(price);
		viewHolder.orderAmountText.setText(priceStr + "元");
		// Both amounts arrive as strings; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		int amount = Integer.parseInt(item.getNomal().getAmount());// 普通
		int voucherAmount = Integer.parseInt(item.getVoucher().getAmount());
		String payid = item.getNomal().getPayid();
		String voucherPayid = item.getVoucher().getPayid();
		// For example, a normal amount of 600 and a voucher amount of 400 show both payids joined
		// by "+", each followed by "支付".
		if (amount > 0 && voucherAmount > 0) {
			viewHolder.payTypeText.setText(payid + "支付" + "+" + voucherPayid + "支付");
		} else if (amount > 0 && voucherAmount <= 0) {
			viewHolder.payTypeText.setText(payid + "支付");
		} else if (voucherAmount > 0 && amount <= 0) {
			viewHolder.payTypeText.setText(voucherPayid + "支付");
		}else{
			// The text is cleared so a recycled row doesn't keep the previous record's payment
			// method.
			viewHolder.payTypeText.setText("");
		}

		return convertView;
	}

}
