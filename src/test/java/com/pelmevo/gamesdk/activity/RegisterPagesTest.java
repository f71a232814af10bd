/*
 * Covers phone and account registration reached from the login page, plus the agreement page and
 * the phone field's formatting. Requests fail in these tests, so each submit is checked for its
 * failure toast. Replies are handed to the named callbacks with Pages.reply. A success reply tells
 * the game it is logged in and finishes the activity. The register code countdown is a static
 * value cleared before each test.
 */
package com.pelmevo.gamesdk.activity;

import static com.pelmevo.gamesdk.activity.Pages.PRESENTER;
import static com.pelmevo.gamesdk.activity.Pages.click;
import static com.pelmevo.gamesdk.activity.Pages.top;
import static com.pelmevo.gamesdk.activity.Pages.type;
import static com.pelmevo.gamesdk.activity.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.view.AccountRegisterView;
import com.pelmevo.gamesdk.mvc.view.AgreementView;
import com.pelmevo.gamesdk.mvc.view.LoginView;
import com.pelmevo.gamesdk.mvc.view.PhoneRegisterView;
import com.pelmevo.gamesdk.view.PhoneEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RegisterPagesTest {

    /**
     * Successful registration reply shared by the phone and account tests.
     */
    static final String REG_OK = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":8,\"username\":\"newone\",\"usertype\":2,\"mobile\":\"13812345678\",\"token\":\"t\"}}";

    @Before
    public void noCountdownRunning() {
        // Zero means no code was sent recently, so the get-code button starts enabled.
        ApiConstants.LAST_REGISTER_CODE_TIME = 0;
    }

    /** Login page, then its register button: the phone registration page. */
    private ContainerActivity openPhoneRegister() {
        ContainerActivity activity = Pages.open(1);
        // The login page's register button opens phone registration; account registration is
        // reached from there.
        click(activity, "bt_login_regiter_trl");
        assertTrue(top(activity) instanceof PhoneRegisterView);
        return activity;
    }

    private ContainerActivity openAccountRegister() {
        ContainerActivity activity = openPhoneRegister();
        click(activity, "tv_phoneregiter_jjregiter_trl");
        assertTrue(top(activity) instanceof AccountRegisterView);
        return activity;
    }

    @Test
    public void smsCodeRequestFailsThenReplyStartsCountdown() {
        ContainerActivity activity = openPhoneRegister();
        TextView getCode = view(activity, "tv_phoneregiter_getcode_trl");
        type(activity, "et_phoneregiter_phone_trl", "13812345678");
        assertTrue(getCode.isEnabled());
        int toasts = ShadowToast.shownToastCount();
        click(activity, "tv_phoneregiter_getcode_trl");
        assertFalse(Pages.loading(activity));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // A failed request does not start the countdown, so the button stays enabled.
        assertTrue(getCode.isEnabled());

        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        Pages.reply(PRESENTER + "RegisterCodeCallback", "{\"code\":0,\"msg\":\"\"}", presenter);
        assertEquals("验证码已发送!", Pages.toast());
        assertFalse(getCode.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second after the success reply the label counts 59, so the countdown runs 60
        // seconds.
        assertEquals("重发验证码(59)", getCode.getText().toString());
        // Another 60 seconds end it and restore the label and button.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void smsCodeErrorCodeShowsMessage() {
        ContainerActivity activity = openPhoneRegister();
        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        Pages.reply(PRESENTER + "RegisterCodeCallback", "{\"code\":12,\"msg\":\"手机号已注册\"}", presenter);
        assertEquals("手机号已注册", Pages.toast());
    }

    @Test
    public void phoneRegisterRequestsAndNeedsAgreement() {
        ContainerActivity activity = openPhoneRegister();
        type(activity, "et_phoneregiter_phone_trl", "13812345678");
        // A phone and a code are enough to enable the submit button.
        type(activity, "et_phoneregiter_code_trl", "1234");
        assertTrue(view(activity, "bt_phoneregiter_go_trl").isEnabled());
        int toasts = ShadowToast.shownToastCount();
        click(activity, "bt_phoneregiter_go_trl");
        assertFalse(Pages.loading(activity));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // The agreement box starts ticked, since the first submit sent a request; this click
        // unticks it, so the next submit is refused.
        click(activity, "iamge_phoneregiter_chebox_trl");
        click(activity, "bt_phoneregiter_go_trl");
        assertEquals("请同意协议", Pages.toast());
    }

    @Test
    public void phoneRegisterReplies() {
        ContainerActivity activity = openPhoneRegister();
        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        Pages.reply(PRESENTER + "RegisterCallback", "{\"code\":3,\"msg\":\"x\"}", presenter);
        // Code 3 shows a generic error with the code rather than the server message x.
        assertEquals("系统错误(3)", Pages.toast());
        Pages.reply(PRESENTER + "RegisterCallback", REG_OK, presenter);
        assertTrue(SdkTestSupport.events.contains("event:1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountRegisterRequestsAndRefusesDigitName() {
        ContainerActivity activity = openAccountRegister();
        type(activity, "et_regiter_name_trl", "player02");
        type(activity, "et_regiter_passwrod_trl", "secret2");
        assertTrue(view(activity, "bt_regiter_go_trl").isEnabled());
        int toasts = ShadowToast.shownToastCount();
        click(activity, "bt_regiter_go_trl");
        assertFalse(Pages.loading(activity));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // Seven digits with no letters are refused with a toast on submit.
        type(activity, "et_regiter_name_trl", "1234567");
        click(activity, "bt_regiter_go_trl");
        assertEquals("账号不能纯数字", Pages.toast());
    }

    @Test
    public void accountRegisterReplies() {
        ContainerActivity activity = openAccountRegister();
        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        Pages.reply(PRESENTER + "AccountRegisterCallback", "{\"code\":21,\"msg\":\"账号已存在\"}", presenter);
        assertEquals("账号已存在", Pages.toast());
        Pages.reply(PRESENTER + "AccountRegisterCallback", REG_OK, presenter);
        assertTrue(SdkTestSupport.events.contains("event:1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneFieldKeepsPastedDigitsAfterASeparatorIsDeleted() {
        ContainerActivity activity = openPhoneRegister();
        PhoneEditText phone = view(activity, "et_phoneregiter_phone_trl");
        phone.setText("1381234");
        // A space is inserted after the first three digits.
        assertEquals("138 1234", phone.getText().toString());
        // deleting the separator deletes the digit before it
        phone.getText().delete(3, 4);
        // Deleting the space at index 3 also removes the 8 before it, leaving 131234 as the
        // digits.
        assertEquals("131234", phone.getPhoneText());
        phone.getText().append("56");
        // getPhoneText returns the digits without separators, so appended digits simply extend it.
        assertEquals("13123456", phone.getPhoneText());
    }

    @Test
    public void accountRegisterLinksBackToLogin() {
        ContainerActivity activity = openAccountRegister();
        // The existing-account link goes back to the login page.
        click(activity, "tv_regiter_haveduser_trl");
        assertTrue(top(activity) instanceof LoginView);
    }

    @Test
    public void agreementOpensAndCloses() {
        ContainerActivity activity = openPhoneRegister();
        click(activity, "tv_phoneregiter_chebox_trl");
        assertTrue(top(activity) instanceof AgreementView);
        // a page asking for the location is not granted it
        List<Boolean> granted = new ArrayList<>();
        WebView web = (WebView) SdkTestSupport.get(top(activity), "webView");
        // The test calls the web view's chrome client directly with a location prompt and records
        // the allow flag the page passes back.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://terms.example", (origin, allow, retain) -> granted.add(allow));
        assertEquals("[false]", granted.toString());
        // The close area returns to the phone registration page.
        click(activity, "relat_web_trl");
        assertTrue(top(activity) instanceof PhoneRegisterView);
    }
}
