/*
 * Drives the voucher flow between two PayActivity instances. openCoupons opens the pay page with
 * PayPageTest's order, taps its coupon row and builds the picker from the captured intent. pick
 * taps voucher rows, and returnResult feeds the picker's result back into the pay page. The fields
 * pay, coupons and request are set by openCoupons, so pick and returnResult may only run after it.
 * The order totals 12.34, and its vouchers by position are worth 5 (id 7), 10 (id 9) and 1 (id 3).
 */
package com.pelmevo.gamesdk.mvc.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.activity.PayActivity;
import com.pelmevo.gamesdk.mvc.view.CouponDetailView;
import com.pelmevo.gamesdk.mvc.view.CouponView;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The coupon picker (PayActivity type 6, opened from the pay page for result 103) and the coupon detail page (type 9).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPagesTest {
    PayActivity pay;
    PayActivity coupons;
    ShadowActivity.IntentForResult request;

    @Before
    public void setUp() {
        SdkTestSupport.initSdk();
    }

    static int id(android.content.Context c, String name) {
        return ResourceUtils.getId(c, name);
    }

    static String text(android.app.Activity a, String name) {
        return ((TextView) a.findViewById(id(a, name))).getText().toString();
    }

    /** The pay page's coupon row opens the picker as a PayActivity for result 103. */
    void openCoupons() {
        pay = PayPageTest.openPay(PayPageTest.order(PayPageTest.ALI, PayPageTest.BANK, PayPageTest.WX));
        pay.findViewById(id(pay, "rl_coupon_trl")).performClick();
        request = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(103, request.requestCode);
        assertEquals(6, request.intent.getIntExtra("intent_type", 0));
        // The picker is built from the very intent the pay page started, so it sees the same
        // extras, including type 6.
        coupons = Robolectric.buildActivity(PayActivity.class, request.intent).setup().get();
        assertTrue(SdkTestSupport.get(coupons, "couponView") instanceof CouponView);
    }

    /** Taps the voucher row at position. */
    void pick(int position) {
        ListView list = coupons.findViewById(id(coupons, "lv_chose_trl"));
        // The row comes from the adapter with no recycled view and is clicked directly, so the
        // test does not depend on the list having laid out its children.
        list.getAdapter().getView(position, null, list).performClick();
    }

    /** Hands the picker's result back to the pay page, as the system does. */
    void returnResult() {
        assertEquals(103, shadowOf(coupons).getResultCode());
        assertTrue(coupons.isFinishing());
        // receiveResult matches the started request by its intent and delivers result code 103
        // together with the picker's result intent.
        shadowOf(pay).receiveResult(request.intent, 103, shadowOf(coupons).getResultIntent());
    }

    @Test
    public void chosenCouponReducesTheTotal() {
        openCoupons();
        // The picker shows the order amount: 1234 in the order becomes ￥12.34.
        assertEquals("￥12.34", text(coupons, "tv_order_amount_trl"));
        pick(0);
        // Position 0 is voucher 7, worth 5, so the picker reads ￥5.00 and the result carries id
        // "7" and amount 5.0.
        assertEquals("￥5.00", text(coupons, "tv_coupon_amount_trl"));
        coupons.findViewById(id(coupons, "bt_commit_trl")).performClick();
        Intent result = shadowOf(coupons).getResultIntent();
        assertEquals("7", result.getStringExtra("vocherid"));
        assertEquals(5.0, result.getDoubleExtra("amount", 0), 0);
        returnResult();
        assertEquals("已选代金券￥5.00", text(pay, "tv_yes_no_trl"));
        // 12.34 − 5.00 = 7.34 is the new total on the pay page.
        assertEquals("￥7.34", text(pay, "tv_total_amount_trl"));
    }

    @Test
    public void overPickingIsRefusedAndOverPayAsksFirst() {
        openCoupons();
        // Position 1 (worth 10) and then position 0 (worth 5) give 15, which already exceeds
        // 12.34, so the tip shows and a third pick is refused with a toast.
        pick(1);
        pick(0);
        assertEquals(View.VISIBLE, coupons.findViewById(id(coupons, "tv_tip")).getVisibility());
        pick(2);
        assertEquals("已经超过订单金额，不能再选择了", ShadowToast.getTextOfLatestToast());

        coupons.findViewById(id(coupons, "bt_commit_trl")).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("代金券金额大于订单金额部分不返还", ((TextView) dialog.findViewById(id(coupons, "tv_message"))).getText().toString());
        dialog.findViewById(id(coupons, "tv_ok_trl")).performClick();
        // Confirming the dialog returns both ids joined by an underscore in the order they were
        // picked: 9, then 7.
        assertEquals("9_7", shadowOf(coupons).getResultIntent().getStringExtra("vocherid"));
        returnResult();
        assertEquals("已选代金券￥15.00", text(pay, "tv_yes_no_trl"));
        // The 15.00 selected is above the 12.34 order, so the total is held at ￥0.00 instead of
        // going negative.
        assertEquals("￥0.00", text(pay, "tv_total_amount_trl"));
    }

    @Test
    public void couponDetailPageCloses() {
        // Type 9 opens the detail page directly, without the pay page or a result request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("intent_type", 9);
        PayActivity detail = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertTrue(SdkTestSupport.get(detail, "couponDetailView") instanceof CouponDetailView);
        detail.findViewById(id(detail, "rl_guanbi_trl")).performClick();
        assertTrue(detail.isFinishing());
    }
}
