/*
 * Tests the pay page by opening PayActivity type 5 with an Order parsed from a create-order reply.
 * Instead of a server answering, each test hands /payment/pay replies straight to a
 * PayOrderCallback bound to the page's own controller. A reply's payid, iswap and isminiprogram
 * pick the route: voucher, Alipay, Heepay, short pay, an H5 WebView or a WeChat mini program. The
 * game listener set in setUp records every event as code and order id, where 4 means paid and 5
 * not paid. The payment libraries report unpaid unless a test sets their paid flag, which tearDown
 * resets.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.heepay.plugin.api.HeepayPlugin;
import com.junnet.hyshortpay.api.HYShortPayPlugin;
import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.activity.PayActivity;
import com.pelmevo.gamesdk.activity.WXBackactivity;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.mvc.view.PayView;
import com.pelmevo.gamesdk.parser.JsonParser;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The pay page (PayActivity type 5) as the facade opens it, and each route a /payment/pay reply selects.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {
    /**
     * The pay method entries order() uses: Alipay on, bank off and WeChat on, so the bank row is
     * hidden. MINI turns the WeChat entry into a mini program with its app id, user name, path and
     * type.
     */
    static final String ALI = "{\"enabled\":1,\"payid\":\"ali\"}";
    static final String BANK = "{\"enabled\":0,\"payid\":\"hfb_bank\"}";
    static final String WX = "{\"enabled\":1,\"payid\":\"hfb_wx\"}";
    static final String MINI = "{\"enabled\":1,\"payid\":\"hfb_wx\",\"isminiprogram\":1,\"appid\":\"wxa\",\"userName\":\"gh_1\",\"path\":\"pages/pay\",\"miniprogramType\":2}";

    /** What the game received: "code:orderid". */
    final List<String> events = new ArrayList<>();
    PayActivity activity;

    /** The order reply of /payment/create, as the facade parses it. */
    static Order order(String ali, String bank, String wx) {
        // The amount 1234 is shown as ￥12.34. The three vouchers 7 (worth 5), 9 (worth 10) and 3
        // (worth 1) keep this order, which CouponPagesTest relies on when it picks by position.
        return JsonParser.parseOrder("{\"code\":0,\"msg\":\"\",\"data\":{\"orderid\":\"P100\",\"cporder\":\"CP1\","
                + "\"item_name\":\"60 gems\",\"amount\":1234,\"voucher\":{\"enabled\":1,\"voucherlist\":["
                + "{\"voucherid\":\"7\",\"money\":5,\"desc\":\"five\"},{\"voucherid\":\"9\",\"money\":10,\"desc\":\"ten\"},"
                + "{\"voucherid\":\"3\",\"money\":1,\"desc\":\"one\"}]},"
                + "\"paylist\":{\"ali\":" + ali + ",\"bank\":" + bank + ",\"wx\":" + wx + "}}}");
    }

    static String b64(String s) {
        // A reply's payurl is Base64 text; this encodes with the platform default charset and no
        // line breaks.
        return Base64.getEncoder().encodeToString(s.getBytes());
    }

    /** Opens the pay page as PayCreateCallback does: pay listener set, then type 5 with "pay_data". */
    static PayActivity openPay(Order order) {
        // The pay listener is static on PayActivity, so it must be set before the activity is
        // built; the facade is used, so events reach the game listener.
        PayActivity.setPayListener(PelmevoGamesApi.getInstance());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("intent_type", 5);
        intent.putExtra("pay_data", order);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Before
    public void setUp() {
        SdkTestSupport.initSdk();
        // The bundle's orderid is what gets recorded; in these tests it carries the cporder, CP1.
        PelmevoGamesApi.getInstance().setOnSDKEventListener((code, b) -> events.add(code + ":" + b.getString("orderid")));
    }

    @After
    public void tearDown() {
        // The paid flags are static, so leaving one true would make the next test's payment
        // succeed.
        PayTask.setPaidForTest(false);
        HeepayPlugin.setPaidForTest(false);
        HYShortPayPlugin.setPaidForTest(false);
    }

    void open() {
        activity = openPay(order(ALI, BANK, WX));
    }

    PayView page() {
        return (PayView) SdkTestSupport.get(activity, "orderPayView");
    }

    int id(String name) {
        return ResourceUtils.getId(activity, name);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Hands a /payment/pay reply to the callback the page's controller posts with. */
    void reply(String json) {
        // The controller is read from the view's private presenter field, so the reply reaches the
        // same instance that would have posted the request.
        new PayOrderCallback((PayController) SdkTestSupport.get(page(), "presenter")).onSuccess(json);
        // Draining pending work lets any follow-up request or posted UI update finish before the
        // test asserts.
        SdkTestSupport.awaitRequests();
    }

    void replyPay(String pay) {
        reply("{\"code\":0,\"msg\":\"\",\"data\":{\"pay\":" + pay + "}}");
    }

    String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The bottom bar message is a toast with its own view. */
    String barMessage() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceUtils.getId(activity, "tv_tophint_name_trl"))).getText().toString();
    }

    @Test
    public void showsOrderAndSwitchesPayMethod() {
        open();
        assertEquals("P100", text(id("tv_order_num_trl")));
        assertEquals("60 gems", text(id("tv_order_name_trl")));
        assertEquals("￥12.34", text(id("tv_order_amount_trl")));
        assertEquals("￥12.34", text(id("tv_total_amount_trl")));
        assertEquals("有3张可用代金券", text(id("tv_yes_no_trl")));
        // The disabled bank entry hides its row, while Alipay starts out selected and the divider
        // is shown.
        assertFalse(shown(id("rl_yinlian_trl")));
        assertTrue(shown(id("iv_zhifubao_trl")));
        assertTrue(shown(id("view_devide1")));

        activity.findViewById(id("rl_weixin_trl")).performClick();
        assertTrue(shown(id("iv_weixin_trl")));
        assertFalse(shown(id("iv_zhifubao_trl")));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSizesEachPayMethod() {
        open();
        Context c = activity;
        // Three method rows share the width left after 52 dp. For example, an 800 px screen at
        // density 1 gives (800 − 52) / 3 = 249 with integer division.
        int width = (AppUtils.getScreenWidth(c) - AppUtils.dipToPx(c, 52)) / 3;
        assertEquals(width, activity.findViewById(id("rl_zhifubao_trl")).getLayoutParams().width);
        assertEquals(width, activity.findViewById(id("rl_weixin_trl")).getLayoutParams().width);
    }

    @Test
    public void noPayMethodDisablesPay() {
        String off = "{\"enabled\":0,\"payid\":\"x\"}";
        activity = openPay(order(off, off, off));
        // With every entry disabled, the page shows the selector hint and disables the pay button.
        assertTrue(text(id("tv_pay_pay_platform_seletor_hint")).startsWith("由于第三方支付平台支付风险管控"));
        assertFalse(activity.findViewById(id("rl_pay_trl")).isEnabled());
    }

    @Test
    public void payRequestFailureHidesLoadingAndShowsMessage() {
        open();
        activity.findViewById(id("rl_pay_trl")).performClick();
        // Right after the tap the loading dialog is showing; awaitRequests then lets the request
        // fail, since no server answers.
        assertTrue(page() != null && ((android.app.Dialog) SdkTestSupport.get(activity, "progressDialog")).isShowing());
        SdkTestSupport.awaitRequests();
        assertFalse(((android.app.Dialog) SdkTestSupport.get(activity, "progressDialog")).isShowing());
        // The failure toast has empty text, and the page stays open.
        assertTrue(ShadowToast.showedToast(""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void replyErrorCodesShowMessage() {
        open();
        reply("{\"code\":5,\"msg\":\"x\"}");
        // For code 5 the toast ignores msg and shows a fixed text with the code in parentheses;
        // for code 20 the server's msg is shown as it is.
        assertEquals("系统错误(5)", lastToast());
        reply("{\"code\":20,\"msg\":\"余额不足\"}");
        assertEquals("余额不足", lastToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void voucherReplyCompletesOrder() {
        open();
        replyPay("{\"payid\":\"voucher\"}");
        // A voucher reply completes the order at once with event 4, with no payment library
        // involved.
        assertEquals("[4:CP1]", events.toString());
        assertEquals("订单完成", barMessage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayUnpaidThenPaid() throws InterruptedException {
        open();
        // The pay string arrives Base64-encoded in payurl, and this route hands it to PayTask on
        // an AlipayThread.
        replyPay("{\"payid\":\"ali\",\"payurl\":\"" + b64("sign=1") + "\"}");
        joinAlipay();
        assertEquals("[5:CP1]", events.toString());
        assertEquals("订单取消", barMessage());

        PayTask.setPaidForTest(true);
        open();
        replyPay("{\"payid\":\"ali\",\"payurl\":\"" + b64("sign=1") + "\"}");
        joinAlipay();
        // events is kept across both opens, so the second answer is appended after the first.
        assertEquals("[5:CP1, 4:CP1]", events.toString());
        assertTrue(activity.isFinishing());
    }

    /** PayTask.pay runs on its own thread; its answer is posted back to the main thread. */
    static void joinAlipay() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Only AlipayThread instances are joined; afterwards awaitRequests runs the answer
            // they posted to the main thread.
            if (t instanceof AlipayThread) {
                t.join();
            }
        }
        SdkTestSupport.awaitRequests();
    }

    @Test
    public void heepayAnswersThroughResultCode4128() {
        open();
        replyPay("{\"payid\":\"hfb_ali\",\"payurl\":\"" + b64("token") + "\"}");
        // The Heepay answer is already recorded when replyPay returns, so no thread needs joining
        // here.
        assertEquals("[5:CP1]", events.toString());
        assertEquals("订单取消", barMessage());
        assertTrue(activity.isFinishing());
        // The static landscape flag must read false once the page has closed.
        assertFalse(PayView.isLandscapeOrderSet);

        HeepayPlugin.setPaidForTest(true);
        open();
        replyPay("{\"payid\":\"hfb_ali\",\"payurl\":\"" + b64("token") + "\"}");
        assertEquals("[5:CP1, 4:CP1]", events.toString());
    }

    @Test
    public void hyShortPayUnpaidThenPaid() {
        open();
        // The short pay route takes comma-separated text in payurl; unpaid gives event 5 and
        // closes the page.
        replyPay("{\"payid\":\"hfb_bank\",\"payurl\":\"" + b64("t1,12,b2") + "\"}");
        assertEquals("[5:CP1]", events.toString());
        assertTrue(activity.isFinishing());

        HYShortPayPlugin.setPaidForTest(true);
        open();
        replyPay("{\"payid\":\"hfb_bank\",\"payurl\":\"" + b64("t1,12,b2") + "\"}");
        assertEquals("[5:CP1, 4:CP1]", events.toString());
    }

    @Test
    public void h5PageEndsAtCallbackUrlAndQueriesOrder() {
        open();
        // iswap 1 sends even the ali payid to the H5 WebView, and callbackurl holds two URLs
        // separated by a pipe.
        replyPay("{\"payid\":\"ali\",\"iswap\":1,\"payurl\":\"" + b64("https://pay.example/h5")
                + "\",\"callbackurl\":\"https://game.example/done|https://game.example/cancel\"}");
        WebView web = activity.findViewById(id("web_webview_trl"));
        assertTrue(shown(id("web_webview_trl")));
        assertTrue(shown(id("bt_colse_trl")));
        assertEquals("https://pay.example/h5", shadowOf(web).getLastLoadedUrl());

        // Back is held while the WebView is showing, so the page stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An ordinary https link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://pay.example/next"));
        // A weixin scheme link with no WeChat app installed only shows a toast and sends no event.
        client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        assertEquals("请先安装微信客户端", lastToast());
        assertTrue(events.isEmpty());
        // A URL that begins with a callback URL ends the H5 flow and queries the order.
        client.shouldOverrideUrlLoading(web, "https://game.example/done?ok=1");
        SdkTestSupport.awaitRequests();
        // The order query fails (no server), so the game is told the order was not paid.
        assertEquals("[5:CP1]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void h5LoadErrorShowsRetryOverlayAndBackReportsInterrupted() {
        open();
        replyPay("{\"payid\":\"hfb_wx\",\"payurl\":\"" + b64("https://pay.example/h5") + "\",\"callbackurl\":\"https://game.example/done\"}");
        WebView web = activity.findViewById(id("web_webview_trl"));
        // Error code -2 and its description are shown on an overlay next to the WebView, and
        // clicking it reloads the URL that failed rather than the first one.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", "https://pay.example/h5?step=2");
        TextView overlay = findText(web, "请求异常,请检查网络后点击重试\n错误信息：net::ERR(-2)");
        overlay.performClick();
        assertEquals("https://pay.example/h5?step=2", shadowOf(web).getLastLoadedUrl());

        // Back after an error reports event 5 with the interrupted message and closes the page.
        activity.onBackPressed();
        assertEquals("[5:CP1]", events.toString());
        assertEquals("请求中断", barMessage());
        assertTrue(activity.isFinishing());
    }

    static TextView findText(WebView web, String text) {
        // The overlay is a TextView sibling of the WebView, matched by its exact text; if none
        // matches, the test fails.
        android.view.ViewGroup parent = (android.view.ViewGroup) web.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no overlay " + text);
    }

    @Test
    public void h5OfflineShowsNetworkError() {
        open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the reply only shows a network error toast, and the WebView
        // stays hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        replyPay("{\"payid\":\"hfb_wx\",\"payurl\":\"" + b64("https://pay.example/h5") + "\",\"callbackurl\":\"https://game.example/done\"}");
        assertEquals("网络异常", lastToast());
        assertFalse(shown(id("web_webview_trl")));
    }

    @Test
    public void miniProgramStartsWXEntryAndItsAnswerQueriesOrder() {
        activity = openPay(order(ALI, BANK, MINI));
        activity.findViewById(id("rl_weixin_trl")).performClick();
        // With MINI as the WeChat entry, tapping pay starts the WeChat entry activity straight
        // away, carrying the mini program fields from the order.
        activity.findViewById(id("rl_pay_trl")).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.lmcq.jjy.wxapi.WXEntryActivity", started.getComponent().getClassName());
        assertEquals("gh_1", started.getStringExtra("userName"));
        assertEquals(2, started.getIntExtra("miniprogramType", 0));

        // The entry activity is built from the started intent. extMsg carries the order id and
        // cporder separated by a comma, and the order query that follows fails without a server,
        // so event 5 is sent.
        WXBackactivity entry = (WXBackactivity) Robolectric.buildActivity(wxEntryClass(), started).setup().get();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "P100,CP1";
        entry.onResp(resp);
        SdkTestSupport.awaitRequests();
        assertEquals("[5:CP1]", events.toString());
        assertTrue(activity.isFinishing());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void miniProgramAnswerWithAnEmptyCporderQueriesTheOrder() {
        activity = openPay(order(ALI, BANK, MINI));
        activity.findViewById(id("rl_weixin_trl")).performClick();
        activity.findViewById(id("rl_pay_trl")).performClick();
        // The static listener on WXBackactivity takes the same comma-separated text; with nothing
        // after the comma, the event carries an empty id.
        WXBackactivity.mPayListener.onWXResult("P100,");
        SdkTestSupport.awaitRequests();
        assertEquals("[5:]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends WXBackactivity> wxEntryClass() {
        try {
            // The class is outside the SDK's packages, so it is loaded by name, and a missing
            // class fails the test with an AssertionError.
            return (Class<? extends WXBackactivity>) Class.forName("com.android.lmcq.jjy.wxapi.WXEntryActivity");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void miniProgramReplyStartsWXEntry() {
        open();
        // A /payment/pay reply can also select the mini program route, and the app id is passed on
        // as an extra.
        replyPay("{\"payid\":\"hfb_wx\",\"isminiprogram\":1,\"appid\":\"wxa\",\"userName\":\"gh_1\",\"path\":\"p\",\"miniprogramType\":1}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.lmcq.jjy.wxapi.WXEntryActivity", started.getComponent().getClassName());
        assertEquals("wxa", started.getStringExtra("appid"));
    }

    @Test
    public void closeRowCancelsPayment() {
        open();
        // The close row cancels: event 5 with its own bar message, and the page closes.
        activity.findViewById(id("rl_guanbi_trl")).performClick();
        assertEquals("[5:CP1]", events.toString());
        assertEquals("取消支付", barMessage());
        assertTrue(activity.isFinishing());
    }
}
