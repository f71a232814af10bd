/*
 * Single-method callback whose argument is Order.VoucherItem, the serializable voucher type of an
 * order.
 */
package com.pelmevo.gamesdk.adapter;

import com.pelmevo.gamesdk.bean.Order;

/**
 * Told about every voucher row click of CouponChoiceAdapter, with the clicked item.
 */
public interface SelectionListener {

    void onSelectionChanged(Order.VoucherItem item);
}
