/*
 * Tests the sub-account flow that follows a login in ContainerActivity. setUp turns sub-accounts
 * on in the config, records SDK events as event:code,userkey strings, and opens the login page.
 * login() then hands LOGIN_REPLY straight to LoginView.showUserInfo, as the login request's
 * callback would. From there, the BigUserSucceedView list routes a choice back to the game and
 * AddChildView sends new sub-accounts. Reply callbacks are fed JSON directly to check the toasts,
 * the page stack and the choice remembered in SharedPreferences.
 */
package com.pelmevo.gamesdk.mvc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.constant.JConstant;
import com.pelmevo.gamesdk.parser.JsonParser;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Stack;

/** Sub-accounts after login: choosing one, adding one, the explanation dialog, and the routing. */
@RunWith(RobolectricTestRunner.class)
public class SubAccountPagesTest {
    /**
     * Two sub-accounts: s1 with status 1 and s2 with status 0. The list shows them in reverse
     * order, so row 0 is s2 and row 1 is s1.
     */
    static final String LOGIN_REPLY = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":7,\"username\":\"player1\",\"token\":\"tok\","
            + "\"usertype\":1,\"suser\":[{\"suid\":\"s1\",\"sname\":\"小号一\",\"status\":1},{\"suid\":\"s2\",\"sname\":\"小号二\",\"status\":0}]}}";

    ContainerActivity activity;

    @Before
    public void setUp() {
        SdkTestSupport.initSdk();
        // Each event becomes a string, with the bundle's USERKEY appended when a bundle is given.
        // Choosing s1 yields event:1,s1; with sub-accounts off, the uid gives event:1,7.
        PelmevoGamesApi.getInstance().setOnSDKEventListener((code, b) ->
                SdkTestSupport.events.add("event:" + code + (b == null ? "" : "," + b.getString(JConstant.USERKEY))));
        // With opensuser 1, a login shows the sub-account page instead of finishing. With 0, it
        // finishes and reports the uid.
        PelmevoGamesApi.getInstance().getmSdkConfig().setOpensuser(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("intent_type", 1);
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /** The login page receives a successful login reply, as its request callback hands it on. */
    void login() {
        ((LoginView) top()).showUserInfo(JsonParser.parseUser(LOGIN_REPLY));
    }

    /**
     * The page on top of pageStack, cast to BaseView so tests can cast it further to the page they
     * expect.
     */
    BaseView top() {
        return (BaseView) ((Stack<?>) SdkTestSupport.get(activity, "pageStack")).peek();
    }

    boolean loading() {
        return ((Dialog) SdkTestSupport.get(activity, "loadingDialog")).isShowing();
    }

    void click(String name) {
        activity.findViewById(ResourceUtils.getViewId(activity, name)).performClick();
    }

    @Test
    public void choosingAnActiveSubAccountEntersTheGame() {
        login();
        BigUserSucceedView page = (BigUserSucceedView) top();
        // The page heads the list with the account name taken from the reply.
        assertEquals("player1", page.nameText.getText().toString());
        assertEquals(2, page.containerLayout.getChildCount());
        TextView state = page.containerLayout.getChildAt(1).findViewById(ResourceUtils.getViewId(activity, "tv_item_big_user_succeed_sture"));
        assertEquals("进入游戏>>", state.getText().toString());

        // Clicking s1 reports it to the game, finishes the container and stores s1 in the trl
        // preferences under childid.
        page.containerLayout.getChildAt(1).performClick();
        assertTrue(SdkTestSupport.events.contains("event:1,s1"));
        assertTrue(activity.isFinishing());
        assertEquals("s1", activity.getSharedPreferences("trl", 0).getString("childid", null));
    }

    @Test
    public void aDisabledSubAccountIsRefused() {
        login();
        ((BigUserSucceedView) top()).containerLayout.getChildAt(0).performClick();
        assertEquals("该小号禁号中！请联系客服", ShadowToast.getTextOfLatestToast());
        assertFalse(SdkTestSupport.events.contains("event:1,s2"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withSubAccountsOffLoginCompletesWithTheUid() {
        PelmevoGamesApi.getInstance().getmSdkConfig().setOpensuser(0);
        login();
        assertTrue(SdkTestSupport.events.contains("event:1,7"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRememberedSubAccountIsTakenWithoutAsking() {
        // A childid already in the preferences is taken at login without showing the list, since
        // s1 is active in LOGIN_REPLY.
        activity.getSharedPreferences("trl", 0).edit().putString("childid", "s1").commit();
        login();
        assertTrue(SdkTestSupport.events.contains("event:1,s1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeAccountReturnsToTheLoginPage() {
        login();
        // Change account puts a LoginView back on top of the stack.
        click("bt_big_user_succeed_change");
        assertTrue(top() instanceof LoginView);
    }

    @Test
    public void addingASubAccountChecksTheNameAndSendsIt() {
        login();
        click("bt_big_user_succeed_add");
        AddChildView add = (AddChildView) top();
        // With the name empty, the click sets a field error and sends nothing.
        add.addChildButton.performClick();
        assertEquals("用户名不能为空", add.nameEdit.getError().toString());
        assertFalse(loading());

        add.nameEdit.setText("新小号");
        // Once a name is present, the request goes out under the loading dialog. Without a success
        // reply, the add page stays on top.
        add.addChildButton.performClick();
        assertTrue(loading());
        SdkTestSupport.awaitRequests();
        assertFalse(loading());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof AddChildView);
    }

    @Test
    public void anAddReplyListsTheNewSubAccountOrShowsTheError() {
        login();
        click("bt_big_user_succeed_add");
        AddChildView add = (AddChildView) top();
        // Code 5 gives the generic 系统错误(5) toast and keeps the add page.
        new ChildUserCallback(add).onSuccess("{\"code\":5,\"msg\":\"x\"}");
        assertEquals("系统错误(5)", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof AddChildView);

        // A success carries one suser object. The sub-account page returns with three rows, the
        // new s3 at row 0 ahead of s2 and s1.
        new ChildUserCallback(add).onSuccess("{\"code\":0,\"msg\":\"ok\",\"data\":{\"suser\":{\"suid\":\"s3\",\"sname\":\"新小号\",\"status\":1}}}");
        BigUserSucceedView page = (BigUserSucceedView) top();
        assertEquals(3, page.containerLayout.getChildCount());
        page.containerLayout.getChildAt(0).performClick();
        assertTrue(SdkTestSupport.events.contains("event:1,s3"));
    }

    @Test
    public void theExplanationIsFetchedAndShownInADialog() {
        login();
        BigUserSucceedView page = (BigUserSucceedView) top();
        // Tapping the explanation fetches it while the loading dialog is shown; the reply is then
        // fed to UserDescCallback.
        page.explainLayout.performClick();
        assertTrue(loading());
        SdkTestSupport.awaitRequests();
        assertFalse(loading());
        assertEquals("", ShadowToast.getTextOfLatestToast());

        // After JSON decoding, the content holds a backslash followed by n rather than a line
        // break. The dialog shows a real newline there, so the page turns that two-character
        // sequence into a line break.
        new UserDescCallback(page).onSuccess("{\"code\":0,\"name\":\"小号说明\",\"content\":\"一\\\\n二\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("小号说明", ((TextView) dialog.findViewById(ResourceUtils.getViewId(activity, "tv_message_popupwindow_title"))).getText().toString());
        assertEquals("一\n二", ((TextView) dialog.findViewById(ResourceUtils.getViewId(activity, "tv_message_popupwindow_info"))).getText().toString());
    }
}
