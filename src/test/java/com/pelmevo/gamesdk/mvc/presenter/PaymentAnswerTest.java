/*
 * Runs each payment library's answer through the real pay page, once unpaid and once paid. pay()
 * initialises a fresh SDK, opens the pay page, selects a method row, taps pay and lets that
 * request fail. It then hands the controller a success reply naming the route and waits for
 * AlipayThread. assertAnswer expects exactly one game event among SdkTestSupport.events, the
 * matching bar message and a closing page. The paid flags on PayTask, HeepayPlugin and
 * HYShortPayPlugin are static and are reset after each test.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.heepay.plugin.api.HeepayPlugin;
import com.junnet.hyshortpay.api.HYShortPayPlugin;
import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.activity.PayActivity;
import com.pelmevo.gamesdk.parser.JsonParser;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How the pay page reads each payment's answer: the player picks a method and pays, the server's
 * reply names the route (PayOrderCallback → PayController), and the billing service answers.
 * The game gets event 4 (paid) or 5 (not paid) and the pay page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentAnswerTest {

    /**
     * An order of 600 with vouchers off and only the Alipay and bank entries enabled, so both rows
     * used below can be selected.
     */
    private static final String ORDER = "{\"code\":0,\"data\":{\"orderid\":\"o1\",\"cporder\":\"cp1\",\"item_name\":\"gems\","
            + "\"amount\":600,\"voucher\":{\"enabled\":0},\"paylist\":{\"ali\":{\"enabled\":1,\"payid\":\"ali\"},"
            + "\"bank\":{\"enabled\":1,\"payid\":\"hfb_bank\"},\"wx\":{\"enabled\":0}}}}";

    private PayActivity page;

    @After
    public void resetStandIns() {
        PayTask.setPaidForTest(false);
        HeepayPlugin.setPaidForTest(false);
        HYShortPayPlugin.setPaidForTest(false);
    }

    /** Opens the pay page, picks the row, taps pay, and hands the pay request the server's reply. */
    private void pay(String row, String payId, String payUrl) {
        PayActivity.setPayListener(PelmevoGamesApi.getInstance());
        // initSdk runs here, so every test starts from a newly initialised SDK, and the activity
        // it returns serves as the intent's context.
        Intent intent = new Intent(SdkTestSupport.initSdk(), PayActivity.class).putExtra("intent_type", 5)
                .putExtra("pay_data", JsonParser.parseOrder(ORDER));
        page = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        page.findViewById(ResourceUtils.getId(page, row)).performClick();
        page.findViewById(ResourceUtils.getId(page, "rl_pay_trl")).performClick();
        // The pay tap's own request finishes, failing with no server, before the chosen reply is
        // delivered.
        SdkTestSupport.awaitRequests();
        // NO_WRAP keeps the Base64 text on one line; the default flags add a line break, which
        // would break the JSON string.
        String url = Base64.encodeToString(payUrl.getBytes(), Base64.NO_WRAP);
        PayController controller = (PayController) SdkTestSupport.get(SdkTestSupport.get(page, "orderPayView"), "presenter");
        new PayOrderCallback(controller).onSuccess("{\"code\":0,\"data\":{\"pay\":{\"payid\":\"" + payId
                + "\",\"iswap\":0,\"isminiprogram\":0,\"payurl\":\"" + url + "\"}}}");
        // The Alipay route answers from an AlipayThread, so that thread is waited for before any
        // assertion.
        SdkTestSupport.awaitThreads("AlipayThread");
    }

    private void assertAnswer(int event, String message) {
        List<String> gameEvents = new ArrayList<>();
        // SdkTestSupport.events also holds other entries; only those starting with "event:" are
        // game events.
        for (String e : SdkTestSupport.events) {
            if (e.startsWith("event:")) {
                gameEvents.add(e);
            }
        }
        // Requiring exactly one game event means a route that answered twice fails here.
        assertEquals(Collections.singletonList("event:" + event), gameEvents);
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(ResourceUtils.getId(page, "tv_tophint_name_trl"));
        assertEquals(message, shown.getText().toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void alipayUnpaidIsACancel() {
        pay("rl_zhifubao_trl", "ali", "alipay-order");
        assertAnswer(5, "订单取消");
    }

    @Test
    public void alipayPaidCompletesTheOrder() {
        PayTask.setPaidForTest(true);
        pay("rl_zhifubao_trl", "ali", "alipay-order");
        assertAnswer(4, "订单完成");
    }

    @Test
    public void heepayUnpaidIsACancel() {
        // The Alipay row with payid hfb_ali shows that the reply's payid, not the selected row,
        // picks the Heepay route.
        pay("rl_zhifubao_trl", "hfb_ali", "https://pay.example/h5");
        assertAnswer(5, "订单取消");
    }

    @Test
    public void heepayPaidCompletesTheOrder() {
        HeepayPlugin.setPaidForTest(true);
        pay("rl_zhifubao_trl", "hfb_ali", "https://pay.example/h5");
        assertAnswer(4, "订单完成");
    }

    @Test
    public void shortPayUnpaidIsACancel() {
        pay("rl_yinlian_trl", "hfb_bank", "t1,12,b2");
        assertAnswer(5, "订单取消");
    }

    @Test
    public void shortPayPaidCompletesTheOrder() {
        HYShortPayPlugin.setPaidForTest(true);
        pay("rl_yinlian_trl", "hfb_bank", "t1,12,b2");
        assertAnswer(4, "订单完成");
    }
}
