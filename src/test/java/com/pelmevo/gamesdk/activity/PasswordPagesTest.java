/*
 * Covers password recovery: the login page leads to the find-password page, a verified code leads
 * to the reset page, and a successful reset returns to a filled-in login page. Requests fail in
 * these tests, so each click is checked for its failure toast. The server replies are handed to
 * the named callbacks through Pages.reply. The recovery code countdown is held in a static field
 * and is cleared before each test.
 */
package com.pelmevo.gamesdk.activity;

import static com.pelmevo.gamesdk.activity.Pages.PRESENTER;
import static com.pelmevo.gamesdk.activity.Pages.click;
import static com.pelmevo.gamesdk.activity.Pages.text;
import static com.pelmevo.gamesdk.activity.Pages.top;
import static com.pelmevo.gamesdk.activity.Pages.type;
import static com.pelmevo.gamesdk.activity.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.mvc.view.FindPasswordView;
import com.pelmevo.gamesdk.mvc.view.LoginView;
import com.pelmevo.gamesdk.mvc.view.ResetPasswordView;
import com.pelmevo.gamesdk.mvc.view.ServiceView;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PasswordPagesTest {

    /**
     * Three service entries, the last without content; servicePhones expects all three to become
     * rows.
     */
    static final String SERVICE_REPLY = "{\"code\":0,\"data\":{\"service\":[{\"name\":\"客服电话\",\"content\":\"400-000-0000\"},"
            + "{\"name\":\"QQ\",\"content\":\"10001\"},{\"name\":\"微信\"}]}}";

    @Before
    public void noCountdownRunning() {
        // Zero means no code was sent recently, so the get-code button starts enabled instead of
        // counting down from an earlier test.
        ApiConstants.LAST_RECOVERY_CODE_TIME = 0;
    }

    /** Login page with a phone typed in, then "find password". */
    private ContainerActivity openFindPassword() {
        ContainerActivity activity = Pages.open(1);
        // The phone typed here is carried over to the find-password page.
        type(activity, "et_login_name_trl", "13812345678");
        click(activity, "tv_login_findview_trl");
        assertTrue(top(activity) instanceof FindPasswordView);
        return activity;
    }

    /** Find password, a verified code: the reset page for that phone. */
    private ContainerActivity openReset() {
        ContainerActivity activity = openFindPassword();
        type(activity, "et_findpass_code_trl", "4821");
        click(activity, "bt_findpass_ok_trl");
        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        // A code 0 reply whose data carries a code of 5530 opens the reset page for the phone
        // typed earlier.
        Pages.reply(PRESENTER + "RecoveryVerifyCallback", "{\"code\":0,\"msg\":\"\",\"data\":{\"code\":5530}}", presenter);
        assertTrue(top(activity) instanceof ResetPasswordView);
        return activity;
    }

    @Test
    public void smsCodeForRecoveryFailsThenReplyStartsCountdown() {
        ContainerActivity activity = openFindPassword();
        // the phone typed on the login page is carried over
        assertEquals("13812345678", text(activity, "et_findpass_phone_trl").replace(" ", ""));
        TextView getCode = view(activity, "tv_findpass_getcode_trl");
        assertTrue(getCode.isEnabled());
        int toasts = ShadowToast.shownToastCount();
        click(activity, "tv_findpass_getcode_trl");
        assertFalse(Pages.loading(activity));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        // Only a code 0 reply starts the countdown and disables the button.
        Pages.reply(PRESENTER + "RecoverySmsCallback", "{\"code\":0,\"msg\":\"\"}", presenter);
        assertEquals("验证码已发送!", Pages.toast());
        assertFalse(getCode.isEnabled());
        // 61 seconds covers the whole countdown, after which the label and the enabled state come
        // back.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // An error code shows the server message as it stands.
        Pages.reply(PRESENTER + "RecoverySmsCallback", "{\"code\":13,\"msg\":\"手机号未绑定\"}", presenter);
        assertEquals("手机号未绑定", Pages.toast());
    }

    @Test
    public void verifyCodeNeedsCodeAndRequestFailureToasts() {
        ContainerActivity activity = openFindPassword();
        assertFalse(view(activity, "bt_findpass_ok_trl").isEnabled());
        type(activity, "et_findpass_code_trl", "4821");
        // The confirm button needs a code typed before it enables.
        assertTrue(view(activity, "bt_findpass_ok_trl").isEnabled());
        int toasts = ShadowToast.shownToastCount();
        click(activity, "bt_findpass_ok_trl");
        assertFalse(Pages.loading(activity));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(top(activity) instanceof FindPasswordView);
    }

    @Test
    public void verifyErrorCodeShowsMessage() {
        ContainerActivity activity = openFindPassword();
        click(activity, "bt_findpass_ok_trl");
        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        // Code 14 shows the server's message and keeps the find-password page.
        Pages.reply(PRESENTER + "RecoveryVerifyCallback", "{\"code\":14,\"msg\":\"验证码错误\"}", presenter);
        assertEquals("验证码错误", Pages.toast());
        assertTrue(top(activity) instanceof FindPasswordView);
    }

    @Test
    public void servicePhones() {
        ContainerActivity activity = openFindPassword();
        int toasts = ShadowToast.shownToastCount();
        click(activity, "tv_findpass_calls_trl");
        assertFalse(Pages.loading(activity));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        // An empty service list shows a toast and opens no page.
        Pages.reply(PRESENTER + "ServicePhoneCallback", "{\"code\":0,\"data\":{\"service\":[]}}", presenter);
        assertEquals("未找到服务电话！", Pages.toast());
        Pages.reply(PRESENTER + "ServicePhoneCallback", SERVICE_REPLY, presenter);
        assertTrue(top(activity) instanceof ServiceView);
        ViewGroup list = view(activity, "niear_service_container_trl");
        // One row per entry, including the entry without content.
        assertEquals(3, list.getChildCount());
        // The OK button closes the service page and returns to the find-password page below it.
        click(activity, "bt_service_ok_trl");
        assertTrue(top(activity) instanceof FindPasswordView);
        // a page built with no listener ignores its close button
        new ServiceView(activity, null).getView().findViewById(ResourceUtils.getId(activity, "image_service_close_trl")).performClick();
    }

    @Test
    public void resetRatesAndRefusesSpaceAndShortPassword() {
        ContainerActivity activity = openReset();
        assertEquals("13812345678", text(activity, "tv_resetpassword_name_trl"));
        type(activity, "et_resetpassword_password_trl", "abc12");
        // Five characters keep the confirm button disabled, while the strength label still rates
        // the password.
        assertFalse(view(activity, "bt_resetpassword_ok_trl").isEnabled());
        assertEquals("中", text(activity, "tv_resetpassword_word_trl"));
        type(activity, "et_resetpassword_password_trl", "abc 123");
        // The space check runs on click before any request, so no loading dialog opens.
        click(activity, "bt_resetpassword_ok_trl");
        assertEquals("密码不可含空格", Pages.toast());
        assertFalse(Pages.loading(activity));
    }

    @Test
    public void resetRequestFailureToasts() {
        ContainerActivity activity = openReset();
        type(activity, "et_resetpassword_password_trl", "newpass1");
        int toasts = ShadowToast.shownToastCount();
        click(activity, "bt_resetpassword_ok_trl");
        assertFalse(Pages.loading(activity));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(top(activity) instanceof ResetPasswordView);
    }

    @Test
    public void resetRepliesReturnToFilledLogin() {
        ContainerActivity activity = openReset();
        Object page = top(activity);
        // The reset page is the callback's owner, together with the new password; code 15 shows
        // the server message and keeps the page.
        Pages.reply("com.pelmevo.gamesdk.mvc.view.ResetPasswordCallback", "{\"code\":15,\"msg\":\"验证码已过期\"}", page, "newpass1");
        assertEquals("验证码已过期", Pages.toast());
        // Success returns to the login page with the phone and the new password filled in.
        Pages.reply("com.pelmevo.gamesdk.mvc.view.ResetPasswordCallback", "{\"code\":0,\"msg\":\"\"}", page, "newpass1");
        assertEquals("重置成功", Pages.toast());
        assertTrue(top(activity) instanceof LoginView);
        assertEquals("13812345678", text(activity, "et_login_name_trl").replace(" ", ""));
        assertEquals("newpass1", text(activity, "et_login_passwrod_trl"));
    }
}
