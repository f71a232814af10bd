/*
 * Dialog answer to CouponView's over-pay warning; it reads the selected voucher ids and the total
 * from the outer view.
 */
package com.pelmevo.gamesdk.mvc.view;

import com.pelmevo.gamesdk.view.OnCancelOkListener;

/**
 * Answer to the over-pay warning: OK commits the selection as CouponView's commit does, cancel
 * stays on the picker.
 */
class OverPayCallback implements OnCancelOkListener {
    final CouponView outer;

    OverPayCallback(CouponView couponView) {
        this.outer = couponView;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onOk() {
        // The selection is reported before the close, and both go to CouponView's callback.
        outer.callback.onCouponSelected(outer.voucherIds, outer.totalMoney);
        outer.callback.onClose();
    }
}
