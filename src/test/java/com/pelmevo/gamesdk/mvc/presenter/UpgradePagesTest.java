/*
 * Drives the visitor-upgrade pages inside ContainerActivity under Robolectric. Each test starts
 * from a visitor user with token tok and a container opened with intent_type 14, whose top page is
 * UserUpgradeView. Form tests type into fields found by resource name and click through them,
 * checking that the loading dialog opens on send and closes after SdkTestSupport.awaitRequests.
 * Reply tests skip the network: they take the presenter from the top page and feed JSON straight
 * into PasswordLoginCallback, BindSmsCallback or BindVerifyCallback, then read the page stack, the
 * toasts and the SDK's current user.
 */
package com.pelmevo.gamesdk.mvc.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Stack;

/** Upgrading a visitor: by account and password, or by binding a phone, then the success page. */
@RunWith(RobolectricTestRunner.class)
public class UpgradePagesTest {
    /**
     * Rebuilt in setUp for every test, so pages and the page stack never carry over from one test
     * to the next.
     */
    ContainerActivity activity;

    @Before
    public void setUp() {
        SdkTestSupport.initSdk();
        // The visitor becomes the current user the upgrade pages work on; its password pw0000 is
        // what the phone-bind test expects to survive the upgrade.
        User visitor = new User(0, "pw0000", "guest123");
        visitor.setToken("tok");
        PelmevoGamesApi.getInstance().getmSdkInitHelp().setUser(visitor);
        // The static field is zeroed before each test so that no earlier code request carries over
        // into the code-button checks.
        ApiConstants.LAST_UPGRADE_CODE_TIME = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("intent_type", 14);
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /**
     * The page being shown is the top of the activity's pageStack. Opening a sub-page pushes onto
     * it, so tests read the current page and its presenter from here.
     */
    Object top() {
        return ((Stack<?>) SdkTestSupport.get(activity, "pageStack")).peek();
    }

    <T extends View> T view(String name) {
        // Looks views up by resource name, so the tests depend on the layout ids exactly as
        // spelled, including iamge and passwrod.
        return activity.findViewById(ResourceUtils.getViewId(activity, name));
    }

    /**
     * True while the activity's shared loadingDialog is showing. The send tests expect it to be up
     * on click and down once the request has finished.
     */
    boolean loading() {
        return ((Dialog) SdkTestSupport.get(activity, "loadingDialog")).isShowing();
    }

    String pageName() {
        return top().getClass().getSimpleName();
    }

    /**
     * Filling both fields turns bt_userup_go_trl from disabled to enabled, as the first test
     * checks.
     */
    void fillAccount() {
        ((TextView) view("et_userup_name_trl")).setText("player01");
        ((TextView) view("et_userup_passwrod_trl")).setText("abc123");
    }

    /**
     * The click pushes PhoneBindView over the upgrade page. The phone number is typed afterwards
     * because its field belongs to the new page.
     */
    void openPhoneBind() {
        view("tv_userup_gophonelogin_trl").performClick();
        ((TextView) view("et_userupphone_phone_trl")).setText("13800138000");
    }

    @Test
    public void accountUpgradeSendsTheFormAndReportsAFailedRequest() {
        assertFalse(view("bt_userup_go_trl").isEnabled());
        fillAccount();
        assertTrue(view("bt_userup_go_trl").isEnabled());
        // The click shows the loading dialog at once. awaitRequests then waits for the background
        // request, so that the dialog's closing can be checked.
        view("bt_userup_go_trl").performClick();
        assertTrue(loading());
        SdkTestSupport.awaitRequests();
        assertFalse(loading());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // Once the request finishes without a success reply, the form stays on top.
        assertEquals("UserUpgradeView", pageName());
    }

    @Test
    public void accountUpgradeWantsTheAgreement() {
        fillAccount();
        // The agreement box starts ticked, so one click unticks it. The send is then refused with
        // a toast before any request is made, which is why loading stays false.
        view("iamge_userup_chebox_trl").performClick();
        view("bt_userup_go_trl").performClick();
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
    }

    @Test
    public void anUpgradeReplyShowsTheSuccessPage() {
        // The presenter is read from the page's presenter field, so the callback reports to the
        // same page the activity shows.
        PasswordLoginPresenter presenter = (PasswordLoginPresenter) SdkTestSupport.get(top(), "presenter");
        // A code 0 reply with data replaces the current user with the upgraded one (name player01,
        // usertype 1) and pushes the success page, whose hint embeds the new username.
        new PasswordLoginCallback(presenter).onSuccess("{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":9,\"username\":\"player01\",\"usertype\":1,\"token\":\"t2\"}}");
        assertEquals("UpgradeSucceedView", pageName());
        assertEquals("你已成功将游客账号升级为平台账号player01,以后请您用该账号登录游戏。", ((TextView) view("tv_updatesucceedhint_hint_trl")).getText().toString());
        User user = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
        assertEquals("player01", user.getmName());
        assertEquals(1, user.getUserType());

        // The success page's OK button closes the container activity.
        view("bt_updatesucceedhint_ok_trl").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUpgradeReplyWithAnErrorCodeIsShown() {
        PasswordLoginPresenter presenter = (PasswordLoginPresenter) SdkTestSupport.get(top(), "presenter");
        // For code 20 the toast shows the server msg verbatim (账号已存在). For code 3 the server text
        // x is dropped and the toast reads 系统错误(3), with the code in parentheses. So the code
        // decides whether msg is shown.
        new PasswordLoginCallback(presenter).onSuccess("{\"code\":20,\"msg\":\"账号已存在\"}");
        assertEquals("账号已存在", ShadowToast.getTextOfLatestToast());
        new PasswordLoginCallback(presenter).onSuccess("{\"code\":3,\"msg\":\"x\"}");
        assertEquals("系统错误(3)", ShadowToast.getTextOfLatestToast());
        // Error replies leave the page stack as it was.
        assertEquals("UserUpgradeView", pageName());
    }

    @Test
    public void phoneBindAsksForACodeAndCountsDown() {
        openPhoneBind();
        assertEquals("PhoneBindView", pageName());
        TextView codeButton = view("tv_userupphone_getcode_trl");
        assertTrue(codeButton.isEnabled());
        codeButton.performClick();
        assertTrue(loading());
        SdkTestSupport.awaitRequests();
        assertFalse(loading());
        assertEquals("", ShadowToast.getTextOfLatestToast());

        BindSmsPresenter presenter = (BindSmsPresenter) SdkTestSupport.get(top(), "presenter");
        // Code 12 shows the server message as the toast. Only the code 0 reply that follows shows
        // 验证码已发送! and starts the countdown.
        new BindSmsCallback(presenter).onSuccess("{\"code\":12,\"msg\":\"手机号已绑定\"}");
        assertEquals("手机号已绑定", ShadowToast.getTextOfLatestToast());
        new BindSmsCallback(presenter).onSuccess("{\"code\":0,\"msg\":\"ok\"}");
        assertEquals("验证码已发送!", ShadowToast.getTextOfLatestToast());
        // The countdown's first tick waits on the main looper. Idling it runs that tick, which
        // disables the button and sets its text with 60 seconds left.
        ShadowLooper.idleMainLooper();
        assertFalse(codeButton.isEnabled());
        assertEquals("重发验证码(60)", codeButton.getText().toString());
    }

    @Test
    public void phoneBindChecksTheAgreementAndSendsTheCode() {
        openPhoneBind();
        ((TextView) view("et_userupphone_code_trl")).setText("1234");
        TextView ok = view("bt_userupphone_go_trl");
        // With a phone number and a four-digit code typed, the confirm button is enabled; the
        // agreement is checked only on click.
        assertTrue(ok.isEnabled());
        // The first click on the box unticks the agreement, so the confirm is refused with a
        // toast. The second click ticks it again, and the same confirm then sends the request.
        view("iamge_userupphone_chebox_trl").performClick();
        ok.performClick();
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());

        view("iamge_userupphone_chebox_trl").performClick();
        ok.performClick();
        assertTrue(loading());
        SdkTestSupport.awaitRequests();
        assertFalse(loading());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals("PhoneBindView", pageName());
    }

    @Test
    public void aPhoneBindReplyShowsTheSuccessPageOrTheError() {
        openPhoneBind();
        BindSmsPresenter presenter = (BindSmsPresenter) SdkTestSupport.get(top(), "presenter");
        // BindVerifyCallback shares BindSmsPresenter with the code request. Code 5 gives the
        // generic 系统错误(5) toast.
        new BindVerifyCallback(presenter).onSuccess("{\"code\":5,\"msg\":\"x\"}");
        assertEquals("系统错误(5)", ShadowToast.getTextOfLatestToast());

        // On success, the hint names the mobile number from the reply, not the username guest123.
        // The visitor's password pw0000 stays on the current user because the reply carries none.
        new BindVerifyCallback(presenter).onSuccess("{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":9,\"username\":\"guest123\",\"usertype\":3,\"mobile\":\"13800138000\",\"token\":\"t2\"}}");
        assertEquals("UpgradeSucceedView", pageName());
        assertTrue(((TextView) view("tv_updatesucceedhint_hint_trl")).getText().toString().contains("平台账号13800138000,"));
        User user = PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
        assertEquals("13800138000", user.getMobile());
        assertEquals("pw0000", user.getmPass());
    }
}
