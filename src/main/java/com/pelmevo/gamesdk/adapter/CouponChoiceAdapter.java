/*
 * Lists an order's vouchers, each with a "save X yuan" label, a description and a checkbox that
 * shows the item's checked flag. Selection is changed by CouponClickListener, which reads the
 * vouchers, order, totals and listener from this adapter's package-visible fields and calls
 * refresh() after each click. The totals selectedAmount and selectedCount are not computed here;
 * the owner must supply them through setSelection, or the click limits work on old values.
 */
package com.pelmevo.gamesdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.Order.VoucherItem;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * List adapter for choosing the vouchers of an order
 */
public class CouponChoiceAdapter extends BaseAdapter {

    /**
     * Holds the list taken from the order; checked flags are set directly on these items.
     */
    ArrayList<VoucherItem> vouchers;
    Order order;
    SelectionListener selectionListener;
    /**
     * Compared by the click listener with the order amount divided by 100.
     */
    double selectedAmount;
    int selectedCount;
    private Context context;


    /**
     * One listener serves all rows; it finds the clicked row through the view id set in getView.
     */
    private View.OnClickListener clickListener = new CouponClickListener(this);

    public CouponChoiceAdapter(Context context, Order order) {

        this.context = context;
        this.order = order;
        this.vouchers = order.getData().getVoucher().getVoucherlist();
    }

    final void refresh() {
        notifyDataSetChanged();
    }

    public void setSelection(double selectedAmount, int selectedCount) {
        this.selectedAmount = selectedAmount;
        this.selectedCount = selectedCount;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same as its size.
        return vouchers.isEmpty() ? 0 : vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0; rows are looked up by position through the
        // vouchers field instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CouponViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, ResourceUtils.getLayoutId(context, "trl_item_cupon_chose_layout"), null);
            viewHolder = new CouponViewHolder();
            viewHolder.cutText = (TextView) convertView.findViewById(ResourceUtils.getViewId(context, "tv_cut_trl"));
            viewHolder.descText = (TextView) convertView.findViewById(ResourceUtils.getViewId(context, "tv_des_trl"));
            viewHolder.checkBox = (CheckBox) convertView.findViewById(ResourceUtils.getViewId(context, "cb_chose_trl"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }

        VoucherItem item = vouchers.get(position);
        // Money is shown with two decimals, so 5 becomes "省5.00元:".
        DecimalFormat df = new DecimalFormat("0.00");
        String priceStr = df.format(item.getMoney());

        viewHolder.cutText.setText("省" + priceStr + "元:");
        viewHolder.descText.setText(item.getDesc());

        // the row's id carries its position for the click listener
        convertView.setId(position);
        convertView.setOnClickListener(clickListener);
        // Set on every bind, because a recycled row still holds the previous row's check state.
        viewHolder.checkBox.setChecked(item.isChecked());

        return convertView;
    }

}
