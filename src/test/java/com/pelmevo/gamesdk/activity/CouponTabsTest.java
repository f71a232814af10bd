/*
 * Drives the lists the personal centre opens: the three voucher tabs and the pay records. Each
 * list first shows its retry text, then the test hands page-numbered replies to the list's
 * presenter through Pages.reply. The load-more footer asks for the next page, and the list adds
 * rows until the reply's total is reached, at which point the footer is hidden. The pay records
 * also filter by month through a picker dialog.
 */
package com.pelmevo.gamesdk.activity;

import static com.pelmevo.gamesdk.activity.CentrePages.PRESENTER;
import static com.pelmevo.gamesdk.activity.Pages.click;
import static com.pelmevo.gamesdk.activity.Pages.toast;
import static com.pelmevo.gamesdk.activity.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.mvc.contract.IPayRecordView;
import com.pelmevo.gamesdk.mvc.presenter.PayRecordPresenter;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;

/** The lists the personal centre opens: the three coupon tabs and the pay records. */
@RunWith(RobolectricTestRunner.class)
public class CouponTabsTest {

    /**
     * total 3 with only two rows on page 1 keeps the load-more footer; the third row hides it.
     */
    static final String VOUCHERS = "{\"code\":0,\"data\":{\"total\":3,\"voucher\":[%s]}}";
    static final String VOUCHER = "{\"money\":\"5\",\"name\":\"新人券\"}";
    static final String ORDERS = "{\"code\":0,\"data\":{\"total\":3,\"order\":[%s]}}";
    /**
     * money 600 is shown as "6.00元".
     */
    static final String ORDER = "{\"money\":600,\"nomal\":{\"amount\":\"600\",\"payid\":\"支付宝\"},\"voucher\":{\"amount\":\"0\"}}";

    /**
     * Looks the id up under the given root, so it can read a single fragment's view rather than
     * the whole window.
     */
    private static String text(View root, String id) {
        return ((TextView) root.findViewById(ResourceUtils.getId(root.getContext(), id))).getText().toString();
    }

    /** The rows a list shows, without its load-more footer. */
    private static int rows(View root, String id) {
        ListView list = root.findViewById(ResourceUtils.getId(root.getContext(), id));
        // The footer counts in the adapter's count, so it is subtracted to leave only data rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void couponTabsShowCountsLoadEachTabAndPageOn() {
        PayActivity centre = CentrePages.centre(1);
        click(centre, "rl_check_trl");
        PayActivity activity = CentrePages.next(centre);
        assertEquals("player01", Pages.text(activity, "tv_account"));
        assertEquals("(3)", Pages.text(activity, "tv_cannum"));
        assertTrue(view(activity, "ll_canuse").isSelected());

        @SuppressWarnings("unchecked")
        List<Fragment> tabs = (List<Fragment>) SdkTestSupport.get(activity.currentPage(), "fragments");
        View unused = tabs.get(0).getView();
        // Before any reply the tab shows the retry text with an empty message in front of it.
        assertEquals(",点击重试", text(unused, "tv_error"));
        Object presenter = SdkTestSupport.get(tabs.get(0), "mVoucherPresenter");
        // The trailing 1 is the page number given with the reply; page 1 brings two vouchers.
        Pages.reply(PRESENTER + "VoucherListCallback", String.format(VOUCHERS, VOUCHER + "," + VOUCHER), presenter, 1);
        assertEquals(2, rows(unused, "lv_canuse_trl"));
        assertEquals("新人券", text(unused, "tv_name_trl"));

        // the footer asks for page 2; after its failure page 2 is asked again next time
        click(activity, "xlistview_footer_content_trl");
        assertEquals("", toast());
        // page is still 1 while page 2 is being asked for.
        assertEquals(1, SdkTestSupport.get(tabs.get(0), "page"));
        Pages.reply(PRESENTER + "VoucherListCallback", "{\"code\":20,\"msg\":\"稍后再试\"}", presenter, 2);
        assertEquals("稍后再试", toast());
        Pages.reply(PRESENTER + "VoucherListCallback", String.format(VOUCHERS, VOUCHER), presenter, 2);
        assertEquals(3, rows(unused, "lv_canuse_trl"));
        // The third row reaches total 3, so the footer is hidden.
        assertEquals(View.GONE, view(activity, "xlistview_footer_content_trl").getVisibility());

        // the used tab loads on its first visit
        click(activity, "rl_haduse");
        assertTrue(view(activity, "ll_haduse").isSelected());
        View used = tabs.get(1).getView();
        assertEquals(",点击重试", text(used, "tv_error"));
        // An empty voucher array shows the no-records text rather than rows.
        Pages.reply(PRESENTER + "VoucherListCallback", String.format(VOUCHERS, ""), SdkTestSupport.get(tabs.get(1), "mVoucherPresenter"), 1);
        assertEquals("无代金券记录", text(used, "tv_none"));
        click(activity, "rl_guanbi_trl");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payRecordsLoadPageOnAndFilterByMonth() {
        PayActivity centre = CentrePages.centre(1);
        click(centre, "rl_payed_trl");
        PayActivity activity = CentrePages.next(centre);
        Object page = activity.currentPage();
        TextView retry = (TextView) SdkTestSupport.get(page, "retryText");
        // The pay-record retry text starts with a full-width comma, unlike the voucher tab's ASCII
        // one; a failure's msg is put in front of it.
        assertEquals("，点击重试", retry.getText().toString());

        // The presenter reports to a PayRecordCallback view built around the current page, which
        // owns retryText.
        PayRecordPresenter presenter = new PayRecordPresenter(activity, (IPayRecordView) CentrePages.make(CentrePages.VIEW + "PayRecordCallback", page));
        Pages.reply(PRESENTER + "PayRecordCallback", "{\"code\":20,\"msg\":\"请重新登录\"}", presenter, 1);
        assertEquals("请重新登录，点击重试", retry.getText().toString());
        Pages.reply(PRESENTER + "PayRecordCallback", String.format(ORDERS, ORDER + "," + ORDER), presenter, 1);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(2, rows(activity.getWindow().getDecorView(), "lv_record"));
        assertEquals("6.00元", Pages.text(activity, "tv_order_amount_trl"));

        click(activity, "xlistview_footer_content_trl");
        assertEquals("", toast());
        assertEquals(1, SdkTestSupport.get(page, "page"));
        Pages.reply(PRESENTER + "PayRecordCallback", String.format(ORDERS, ORDER), presenter, 2);
        assertEquals(3, rows(activity.getWindow().getDecorView(), "lv_record"));
        assertEquals(View.GONE, view(activity, "xlistview_footer_content_trl").getVisibility());

        // the month filter: the picked month as a person reads it, then back to all
        click(activity, "tv_chose");
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SdkTestSupport.awaitRequests();
        Calendar now = Calendar.getInstance();
        // Confirming without moving the picker selects the current month; Calendar months start at
        // 0, hence the +1, and the month is not zero-padded.
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1), Pages.text(activity, "tv_chose"));
        // Picking a month puts the retry text back to its bare form.
        assertEquals("，点击重试", retry.getText().toString());
        click(activity, "tv_chose");
        // The same dialog object is reused; its negative button clears the filter and the label
        // returns to its default text.
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SdkTestSupport.awaitRequests();
        assertEquals("筛选", Pages.text(activity, "tv_chose"));
        click(activity, "rl_guanbi");
        assertTrue(activity.isFinishing());
    }
}
