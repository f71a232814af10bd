/*
 * Exercises the session pages of ContainerActivity: logout, the exit prompt, the gift web page,
 * and the real-name choice made before paying. setUp only prepares the SDK and a logged-in user
 * with token tok. Each test opens its own container, either by intent_type or with the intent the
 * SDK itself started from the game activity. Outcomes are checked through the event strings
 * collected in SdkTestSupport.events, the SDK's current user, whether the container finishes, and
 * the intents it starts or receives results for.
 */
package com.pelmevo.gamesdk.mvc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.activity.PayActivity;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.Stack;

/** The logout, exit, gift and real-name choice pages. */
@RunWith(RobolectricTestRunner.class)
public class SessionPagesTest {
    /**
     * The activity returned by initSdk. SDK calls such as exit start their pages from it, so its
     * shadow holds those intents.
     */
    Activity game;
    ContainerActivity activity;

    @Before
    public void setUp() {
        game = SdkTestSupport.initSdk();
        User user = new User(1, "123456", "player1");
        user.setToken("tok");
        PelmevoGamesApi.getInstance().getmSdkInitHelp().setUser(user);
    }

    /**
     * Builds and fully sets up a new container and stores it in the field that click and loading
     * use, so a test must call open before either of them.
     */
    ContainerActivity open(Intent intent) {
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        return activity;
    }

    ContainerActivity open(int type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("intent_type", type));
    }

    void click(String name) {
        activity.findViewById(ResourceUtils.getViewId(activity, name)).performClick();
    }

    boolean loading() {
        return ((Dialog) SdkTestSupport.get(activity, "loadingDialog")).isShowing();
    }

    @Test
    public void logoutCancelClosesThePage() {
        open(3);
        click("tv_logout_cancel_trl");
        assertTrue(activity.isFinishing());
        // Cancel finishes the page without the event that a logout reply produces.
        assertFalse(SdkTestSupport.events.contains("event:8"));
    }

    @Test
    public void logoutSendsTheRequestAndStaysWhenItFails() {
        open(3);
        // Confirm sends the logout request. When the request finishes without a success reply, the
        // loading dialog closes but the page stays open and the user stays logged in.
        click("tv_logout_ok_trl");
        assertTrue(loading());
        SdkTestSupport.awaitRequests();
        assertFalse(loading());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNotNull(PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser());
    }

    @Test
    public void aLogoutReplyLogsOutAndTellsTheGame() {
        open(3);
        // The LogoutView on top of the stack receives a code 0 reply directly through its
        // callback.
        LogoutView page = (LogoutView) ((Stack<?>) SdkTestSupport.get(activity, "pageStack")).peek();
        // A single success reply records event:8, clears the current user and finishes the
        // container.
        new LogoutCallback(page).onSuccess("{\"code\":0,\"msg\":\"ok\"}");
        assertTrue(SdkTestSupport.events.contains("event:8"));
        assertNull(PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingTheExitPageTellsTheGameExitWasCancelled() {
        // exit starts the container from the game activity, and open builds the page from that
        // captured intent.
        PelmevoGamesApi.getInstance().exit();
        open(shadowOf(game).getNextStartedActivity());
        click("image_gameexit_close_trl");
        assertTrue(activity.isFinishing());
        // Closing with the close icon records exit:6 at once.
        assertTrue(SdkTestSupport.events.contains("exit:6"));
    }

    @Test
    public void confirmingExitTellsTheGameHalfASecondLater() {
        PelmevoGamesApi.getInstance().exit();
        open(shadowOf(game).getNextStartedActivity());
        // Confirming finishes the page straight away, but exit:7 comes later. It is absent right
        // after the click and present once the main looper's clock has moved on by 500
        // milliseconds.
        click("bt_gameexit_ok_trl");
        assertTrue(activity.isFinishing());
        assertFalse(SdkTestSupport.events.contains("exit:7"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(SdkTestSupport.events.contains("exit:7"));
    }

    @Test
    public void theGiftPageLoadsTheGiftUrlWithTheUsersToken() {
        // The page reads the gift URL from the SDK config, so it is set before the page opens. The
        // page loads it with token and appid headers, the token being the current user's tok.
        PelmevoGamesApi.getInstance().getmSdkConfig().setGifturl("https://example.com/gift");
        open(18);
        WebView web = activity.findViewById(ResourceUtils.getViewId(activity, "web_webview"));
        assertEquals("https://example.com/gift", shadowOf(web).getLastLoadedUrl());
        assertEquals("tok", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        assertEquals("1001", shadowOf(web).getLastAdditionalHttpHeaders().get("appid"));
        // Reporting progress 100 through the page's chrome client hides the progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.findViewById(ResourceUtils.getViewId(activity, "pro_progressBar")).getVisibility());

        click("rl_back_jjyx");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameByPhoneThenPaysTheOrder() {
        // An empty Order is enough for the pay_data extra; the test only checks that an order is
        // passed on.
        Order order = new Order();
        open(new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("intent_type", 19).putExtra("pay_data", order));
        // Choosing phone verification starts PayActivity for a result, with intent_type 20 and
        // request code 101.
        click("tv_autonym_phone");
        ShadowActivity.IntentForResult bind = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals(20, bind.intent.getIntExtra("intent_type", 0));
        assertEquals(101, bind.requestCode);

        // An OK result finishes the container and starts the next page with intent_type 5,
        // carrying pay_data. PayActivity's static payListener ends up as the API instance.
        shadowOf(activity).receiveResult(bind.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, pay.getIntExtra("intent_type", 0));
        assertNotNull(pay.getSerializableExtra("pay_data"));
        assertSame(PelmevoGamesApi.getInstance(), SdkTestSupport.staticField(PayActivity.class.getName(), "payListener"));
    }

    @Test
    public void realNameByCardCancelledStaysAndCloseCloses() {
        open(new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("intent_type", 19).putExtra("pay_data", new Order()));
        click("tv_autonym_card");
        ShadowActivity.IntentForResult card = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(21, card.intent.getIntExtra("intent_type", 0));
        // A cancelled result from the type 21 request leaves the container open, and the next
        // started intent seen is still that type 21 one.
        shadowOf(activity).receiveResult(card.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        assertEquals(21, shadowOf(activity).peekNextStartedActivity().getIntExtra("intent_type", 0));

        // The close icon finishes the container without any verification.
        click("image_updatesucceedhint_close_jjyx");
        assertTrue(activity.isFinishing());
    }
}
