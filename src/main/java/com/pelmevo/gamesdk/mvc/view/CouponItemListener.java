/*
 * Keeps CouponView's selectedVouchers in step with each item's check state, then has the view
 * rebuild its total and id string from zero with a fresh buffer.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.adapter.SelectionListener;
import com.pelmevo.gamesdk.bean.Order;

class CouponItemListener implements SelectionListener{
    final CouponView outer;

    CouponItemListener(CouponView couponView){
        this.outer=couponView;
    }

     @Override
            public void onSelectionChanged(Order.VoucherItem item) {
                StringBuffer buffer = new StringBuffer();
                // The contains checks turn a repeated event for the same state into a no-op, so an
                // item is never added twice.
                if (item.isChecked() && !outer.selectedVouchers.contains(item)) {
                    outer.selectedVouchers.add(item);
                    outer.updateSelection(0, buffer);
                } else if (!item.isChecked() && outer. selectedVouchers.contains(item)) {
                    outer.selectedVouchers.remove(item);
                    outer. updateSelection(0, buffer);
                }
            }
}
