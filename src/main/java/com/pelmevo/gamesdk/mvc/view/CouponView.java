/*
 * Shows an order's vouchers, lets the user tick some or opt out of all, and reports the chosen ids
 * and sum through a CouponCallback. The order amount is stored in cents and divided by 100 for
 * display and comparison. Ticking an item goes through CouponItemListener into updateSelection,
 * which rebuilds voucherIds and totalMoney from selectedVouchers; the footer's opt-out row clears
 * both. The commit button passes them on only when the sum does not exceed the order amount;
 * otherwise it opens an over-pay dialog whose callback gets this view.
 */
package com.pelmevo.gamesdk.mvc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevo.gamesdk.adapter.CouponChoiceAdapter;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.interfaces.callback.CouponCallback;
import com.pelmevo.gamesdk.utils.DebugLog;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.PermissionConfirmDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CouponView extends BaseView implements View.OnClickListener {
   Context context;
    LinearLayout unchooseLayout;
    CheckBox noVoucherCheck;
    RelativeLayout closeLayout;
    TextView orderAmountText;
    TextView couponAmountText;
    Button commitButton;
    ListView voucherList;
    CouponCallback callback;
    TextView tipText;
    CouponChoiceAdapter voucherAdapter;
    View footerView;
    /**
     * Kept in tick order, which sets the order of ids in voucherIds.
     */
    ArrayList<Order.VoucherItem> selectedVouchers = new ArrayList<>();
    /**
     * Underscore-joined ids of the selected vouchers; null before any selection and after the
     * opt-out row is tapped.
     */
    String voucherIds;
    /**
     * Voucher sum rounded to two decimals, in the same unit as the order amount after dividing by
     * 100.
     */
    double totalMoney;
    Order order;//进入此页面携带过来的订单信息
    private TextView noneText;

    public CouponView(Context context, CouponCallback callback, Order order) {
       this.context=context;
        this.callback=callback;
        this.order=order;
        initViews();
        initVoucherList();
        bindListeners();
    }

    /**
     * 添加勾选的代金券，同时更新订单金额相关文本
     *
     * @param coupon
     */
     void updateSelection(double coupon, StringBuffer stringBuffer) {
        for (int i = 0; i < selectedVouchers.size(); i++) {
            coupon += selectedVouchers.get(i).getMoney();
            String voucherid = selectedVouchers.get(i).getVoucherid();
            if (i == 0) {
                stringBuffer.append(voucherid);
            } else {
                stringBuffer.append("_"+voucherid);
            }
        }
        voucherIds = stringBuffer.toString();
        // Rounds to cents: 0.1 + 0.2 is 0.30000000000000004, times 100 rounds to 30, giving 0.3.
        totalMoney = Math.round(coupon * 100) / 100d;
        DebugLog.logError(voucherIds + "..." + coupon);
        voucherAdapter.setSelection(totalMoney, selectedVouchers.size());
        // set coupon amount

        DecimalFormat format = new DecimalFormat("0.00");
        // The label formats the unrounded sum; DecimalFormat's default half-even rounding gives
        // two places.
        String moneyCount = format.format(coupon);

        couponAmountText.setText("￥" + moneyCount);
        // Example: an order amount of 1000 cents is 10.00, so a total of 10.01 shows the tip and
        // 10.00 hides it.
        if (totalMoney > (double) order.getData().getAmount() / 100d) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
        // Selecting a voucher unticks the opt-out box so it is not shown ticked beside a
        // selection.
        if (noVoucherCheck.isChecked()) {
            noVoucherCheck.setChecked(false);
        }
    }

    /**
     * 初始化代金券页面
     */
    private void initViews() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ResourceUtils.getLayout(context,"trl_coupon_layout"), null);
        closeLayout = (RelativeLayout) rootView.findViewById(ResourceUtils.getId(context,"rl_guanbi_trl"));
        orderAmountText = (TextView) rootView.findViewById(ResourceUtils.getId(context,"tv_order_amount_trl")); // 设置订单金额
        couponAmountText = (TextView) rootView.findViewById(ResourceUtils.getId(context,"tv_coupon_amount_trl")); // 设置优惠券金额
        voucherList = (ListView) rootView.findViewById(ResourceUtils.getId(context,"lv_chose_trl"));
        tipText = (TextView) rootView.findViewById(ResourceUtils.getId(context,"tv_tip"));

        // The opt-out row and the commit button sit in this footer, which is attached to the list
        // only when vouchers exist.
        footerView = View.inflate(context, ResourceUtils.getLayout(context,"trl_item_cupon_chose_footer_layout"), null);
        unchooseLayout = (LinearLayout) footerView.findViewById(ResourceUtils.getId(context,"ll_unchose_trl")); // 包裹整个不使用代金券的布局
        noVoucherCheck = (CheckBox) footerView.findViewById(ResourceUtils.getId(context,"cb_unchose_trl")); // 不使用代金券的复选框
        commitButton = (Button) footerView.findViewById(ResourceUtils.getId(context,"bt_commit_trl"));
        noneText = (TextView) rootView.findViewById(ResourceUtils.getId(context, "tv_none"));
    }

    /**
     * 客户端处理代金券
     */
    private void initVoucherList() {
        // 订单金额和优惠券的更新
        double amount = (double) order.getData().getAmount() / 100d;

        DecimalFormat originFormat = new DecimalFormat("0.00");
        String moneyCount = originFormat.format(amount);

        orderAmountText.setText("￥" + moneyCount);
        // 添加优惠券项
        if (order.getData().getVoucher().getVoucherlist().isEmpty()) {
            noneText.setVisibility(View.VISIBLE);
        } else {
            noneText.setVisibility(View.GONE);
            voucherAdapter = new CouponChoiceAdapter(context, order);
            selectedVouchers.clear();
            // 点击item添加或移除代金券的时候， 修改
            voucherAdapter.setSelectionListener(new CouponItemListener(this));
            voucherList.setAdapter(voucherAdapter);
            voucherList.addFooterView(footerView);
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        closeLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        unchooseLayout.setOnClickListener(this);
    }

    /**
     * 显示超付提醒
     */
    private void showOverPayDialog() {
        PermissionConfirmDialog dialog = new PermissionConfirmDialog(context);
        dialog.show();
        dialog.setMessage("代金券金额大于订单金额部分不返还");
        dialog.setCallback(new OverPayCallback(this));
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == closeLayout.getId()) {
            if (callback != null) {
                callback.onClose();
            }
        } else if (id == unchooseLayout.getId()) { // 识别一键不使用
            // Items are unchecked in place, so the adapter draws them cleared once
            // notifyDataSetChanged runs below.
            for (int i = 0; i < selectedVouchers.size(); i++) {
                selectedVouchers.get(i).setChecked(false);
            }
            tipText.setVisibility(View.GONE);
            selectedVouchers.clear();
            voucherIds = null;
            totalMoney = 0;
            noVoucherCheck.setChecked(true);
            voucherAdapter.setSelection(totalMoney, selectedVouchers.size());

            DecimalFormat format = new DecimalFormat("0.00");
            String moneyCount = format.format(0L);

            couponAmountText.setText("￥" + moneyCount);
            voucherAdapter.notifyDataSetChanged();
        } else if (id == commitButton.getId()) {
            if (callback != null) {
                // Same comparison as in updateSelection. When the total is accepted, the selection
                // is delivered first and the screen is then closed.
                if (totalMoney <= (double) order.getData().getAmount() / 100d) {
                    callback.onCouponSelected(voucherIds, totalMoney);
                    callback.onClose();
                } else {
                    showOverPayDialog();
                }
            }
        }
    }
}
