/*
 * Lists vouchers with price, name, description, end time and a stamp image. The adapter's state,
 * fixed when it is built, picks the stamp: one drawable for state 1, another for state 2, and no
 * image is set for other values. setVouchers replaces the list and redraws it.
 */
package com.pelmevo.gamesdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.CanuseCommonBean.VoucherItem;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * List adapter for voucher details
 */
public class VoucherAdapter extends BaseAdapter {

    private ArrayList<VoucherItem> vouchers;
    private Context context;

    private int state;//1已使用，2:已过期

    public VoucherAdapter(Context context, int state, ArrayList<VoucherItem> vouchers) {
        this.context = context;
        this.state = state;
        this.vouchers = vouchers;
    }

    public void setVouchers(ArrayList<VoucherItem> vouchers) {
        this.vouchers = vouchers;
        // The list is replaced, not merged, and the views are redrawn.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same as its size.
        return vouchers.isEmpty() ? 0 : vouchers.size();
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

        VoucherViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is passed; its child views are cached
        // in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, ResourceUtils.getLayoutId(context, "trl_item_canuse_common_layout"), null);
            viewHolder = new VoucherViewHolder();

            viewHolder.priceText = (TextView) convertView.findViewById(ResourceUtils.getViewId(context, "tv_price_trl"));
            viewHolder.nameText = (TextView) convertView.findViewById(ResourceUtils.getViewId(context, "tv_name_trl"));
            viewHolder.descText = (TextView) convertView.findViewById(ResourceUtils.getViewId(context, "tv_des_trl"));
            viewHolder.timeText = (TextView) convertView.findViewById(ResourceUtils.getViewId(context, "tv_time_trl"));
            viewHolder.signView = (ImageView) convertView.findViewById(ResourceUtils.getViewId(context, "iv_sign_trl"));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VoucherViewHolder) convertView.getTag();
        }

        VoucherItem item = vouchers.get(position);
        viewHolder.priceText.setText(item.getMoney());
        viewHolder.nameText.setText(item.getName());
        viewHolder.descText.setText(item.getDesc());

        // The end time is shown exactly as received, with no formatting.
        String time = item.getEtime();
        viewHolder.timeText.setText(time);

        // The stamp is set on every bind from the adapter-wide state, so every row shows the same
        // stamp.
        if (state == 1) {
            viewHolder.signView.setImageResource(ResourceUtils.getDrawableId(context, "ic_yishiyong_trl"));
        } else if (state == 2) {
            viewHolder.signView.setImageResource(ResourceUtils.getDrawableId(context, "ic_yiguoqi_trl"));
        }

        return convertView;
    }

}
