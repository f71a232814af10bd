/*
 * Drives the personal centre's sub-pages through their widgets. Each test opens the centre for a
 * user type, clicks a row, follows the started PayActivity, types into fields and checks the
 * toast. Since no server answers, a reply is handed to a callback class together with its owner
 * through Pages.reply, first a failing one and then a success. The tests then check the user, the
 * result code and the centre row's refreshed text.
 */
package com.pelmevo.gamesdk.activity;

import static com.pelmevo.gamesdk.activity.CentrePages.PRESENTER;
import static com.pelmevo.gamesdk.activity.CentrePages.VIEW;
import static com.pelmevo.gamesdk.activity.Pages.text;
import static com.pelmevo.gamesdk.activity.CentrePages.user;
import static com.pelmevo.gamesdk.activity.Pages.click;
import static com.pelmevo.gamesdk.activity.Pages.toast;
import static com.pelmevo.gamesdk.activity.Pages.type;
import static com.pelmevo.gamesdk.activity.Pages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.mvc.contract.ChangePasswordView;
import com.pelmevo.gamesdk.mvc.contract.RealNameResultListener;
import com.pelmevo.gamesdk.mvc.presenter.ChangePasswordPresenter;
import com.pelmevo.gamesdk.mvc.presenter.RealNameController;
import com.pelmevo.gamesdk.mvc.view.PayPhoneBindView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pages the personal centre opens (password, phone, identity) and the pay flow's phone binding. */
@RunWith(RobolectricTestRunner.class)
public class CentrePagesTest {

    /**
     * A success reply whose usertype is filled by String.format; the new token "tk2" and mobile
     * let tests see that the user was replaced.
     */
    static final String USER_REPLY = "{\"code\":0,\"data\":{\"username\":\"player01\",\"usertype\":%d,\"token\":\"tk2\",\"mobile\":\"13900139000\"}}";

    private static RealNameController realName(PayActivity activity, String callbackClass) {
        // The listener is a view-package class built with the current page as its only argument,
        // so the controller reports to that page.
        return new RealNameController(activity, (RealNameResultListener) CentrePages.make(VIEW + callbackClass, activity.currentPage()));
    }

    @Test
    public void revisePasswordChecksSendsAndTakesTheReply() {
        PayActivity centre = CentrePages.centre(1);
        click(centre, "rl_revise_trl");
        PayActivity activity = CentrePages.next(centre);
        // "12345" has five characters, so the old-password length check rejects it before anything
        // is sent.
        type(activity, "et_old_trl", "12345");
        type(activity, "et_new_trl", "secret2");
        click(activity, "bt_commit_trl");
        assertEquals("旧密码长度不能小于6位", toast());
        type(activity, "et_old_trl", "secret1");
        click(activity, "bt_commit_trl");
        // With a six-plus-character old password the check passes, and the test expects toast() to
        // give an empty string.
        assertEquals("", toast());

        ChangePasswordPresenter presenter = new ChangePasswordPresenter(activity,
                (ChangePasswordView) CentrePages.make(VIEW + "RevisePasswordCallback", activity.currentPage()));
        // A non-zero code without a message shows a toast with the code in brackets, here 3.
        Pages.reply(PRESENTER + "ChangePasswordCallback", "{\"code\":3}", presenter);
        assertEquals("系统错误(3)", toast());
        Pages.reply(PRESENTER + "ChangePasswordCallback", String.format(USER_REPLY, 1), presenter);
        assertEquals("修改密码成功", toast());
        // After the success reply the current user carries the token from USER_REPLY.
        assertEquals("tk2", user().getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindPhoneSendsCodeBindsAndRefreshesTheCentre() {
        PayActivity centre = CentrePages.centre(1);
        click(centre, "rl_bund_trl");
        PayActivity activity = CentrePages.next(centre);
        // Sending a code with the phone field empty is stopped by a toast.
        click(activity, "tv_send_identi1_trl");
        assertEquals("请输入手机号码", toast());
        type(activity, "et_phone_trl", "13900139000");
        click(activity, "tv_send_identi1_trl");
        assertEquals("", toast());
        Object presenter = SdkTestSupport.get(activity.currentPage(), "presenter");
        Pages.reply(PRESENTER + "PhoneUnbindSmsCallback", "{\"code\":0}", presenter);
        assertEquals("验证码已发送!", toast());
        // After the code is sent, the send button is disabled.
        assertFalse(view(activity, "tv_send_identi1_trl").isEnabled());

        type(activity, "et_identi1_trl", "1234");
        click(activity, "bt_bund_commit1_trl");
        assertEquals("", toast());
        Pages.reply(PRESENTER + "PhoneBindVerifyCallback", "{\"code\":3}", presenter);
        assertEquals("系统错误(3)", toast());
        Pages.reply(PRESENTER + "PhoneBindVerifyCallback", String.format(USER_REPLY, 3), presenter);
        assertEquals("绑定成功", toast());
        // The bind reply has no password, yet the stored user keeps "secret1".
        assertEquals("secret1", user().getmPass());
        assertTrue(activity.isFinishing());
        CentrePages.returnResult(activity, centre);
        // The centre's phone row text changes only once the finished page's result is handed back.
        assertEquals("解绑", text(centre, "tv_bund_phone_trl"));
    }

    @Test
    public void unbindPhoneNeedsFourDigitsAndTakesTheReply() {
        PayActivity centre = CentrePages.centre(3);
        click(centre, "rl_bund_trl");
        PayActivity activity = CentrePages.next(centre);
        // For user type 3 the bound mobile 13800138000 is shown with its first three and last four
        // digits and six stars between.
        assertEquals("138******8000", text(activity, "tv_bund_phone_trl"));
        type(activity, "et_bund_trl", "123");
        // Three digits keep the commit button disabled; the fourth enables it.
        assertFalse(view(activity, "bt_bund_commit2_trl").isEnabled());
        type(activity, "et_bund_trl", "1234");
        click(activity, "bt_bund_commit2_trl");
        assertEquals("", toast());
        Object presenter = SdkTestSupport.get(activity.currentPage(), "presenter");
        // A code-20 reply shows its msg as the toast text.
        Pages.reply(PRESENTER + "PhoneUnbindCallback", "{\"code\":20,\"msg\":\"验证码错误\"}", presenter);
        assertEquals("验证码错误", toast());
        Pages.reply(PRESENTER + "PhoneUnbindCallback", String.format(USER_REPLY, 1), presenter);
        assertEquals("解绑成功", toast());
        CentrePages.returnResult(activity, centre);
        assertEquals("未绑定", text(centre, "tv_bund_phone_trl"));
    }

    @Test
    public void identityChecksSubmitsAndReturnsResult104() {
        PayActivity centre = CentrePages.centre(1);
        click(centre, "rl_identi_trl");
        PayActivity activity = CentrePages.next(centre);
        // For user type 1 the first identity section is visible.
        assertEquals(View.VISIBLE, view(activity, "ll_identi1").getVisibility());
        type(activity, "et_name", "张三");
        click(activity, "bt_commit_trl");
        assertEquals("请输入身份证号码", toast());
        type(activity, "et_identi", "110101199001011234");
        click(activity, "bt_commit_trl");
        assertEquals("", toast());
        RealNameController controller = realName(activity, "IdentityRealNameListener");
        // An empty reply body gives its own toast and leaves the page open.
        Pages.reply(PRESENTER + "RealNameCallback", "", controller);
        assertEquals("返回数据为空", toast());
        assertFalse(activity.isFinishing());
        Pages.reply(PRESENTER + "RealNameCallback", "{\"code\":3}", controller);
        assertEquals("系统错误(3)", toast());
        Pages.reply(PRESENTER + "RealNameCallback", "{\"code\":0}", controller);
        assertEquals("实名认证成功", toast());
        // Success from the centre's identity row finishes the page with result code 104.
        assertEquals(104, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        CentrePages.returnResult(activity, centre);
        assertEquals("已认证", text(centre, "tv_identi_trl"));
        // The 18-digit card number comes back with its first five and last four characters and
        // nine stars between.
        assertEquals("11010*****1234", shadowOf(activity).getResultIntent().getStringExtra("cardid"));
    }

    @Test
    public void realNameFromTheBindUserRowReturnsResult101() {
        // User type 2 takes the bind-user row, which starts the page for result with request code
        // 101; this page uses a different commit button and checks the name first.
        PayActivity centre = CentrePages.centre(2);
        click(centre, "rl_bunduser_trl");
        assertEquals(101, shadowOf(centre).getNextStartedActivityForResult().requestCode);
        PayActivity activity = CentrePages.next(centre);
        type(activity, "et_identi", "110101199001011234");
        click(activity, "bt_commit_jjyx");
        assertEquals("请输入姓名", toast());
        type(activity, "et_name", "张三");
        click(activity, "bt_commit_jjyx");
        assertEquals("", toast());
        RealNameController controller = realName(activity, "RealNameHandler");
        Pages.reply(PRESENTER + "RealNameCallback", "{\"code\":20,\"msg\":\"身份证号码有误\"}", controller);
        assertEquals("身份证号码有误", toast());
        Pages.reply(PRESENTER + "RealNameCallback", "{\"code\":0}", controller);
        assertEquals("实名认证成功", toast());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneBindFromThePayFlowReturnsOk() {
        // User type 0 with intent type 20 opens the pay flow's phone-binding page, which shows the
        // account name.
        PayActivity activity = CentrePages.open(CentrePages.login(0), 20);
        assertTrue(activity.currentPage() instanceof PayPhoneBindView);
        assertEquals("player01", text(activity, "tv_account_jjyx"));
        type(activity, "et_phone_jjyx", "13900139000");
        click(activity, "bt_bund_commit1_jjyx");
        // Committing before any code is typed is stopped by a toast.
        assertEquals("验证码不能为空", toast());
        click(activity, "tv_send_identi1_jjyx");
        assertEquals("", toast());
        Object presenter = SdkTestSupport.get(activity.currentPage(), "presenter");
        Pages.reply(PRESENTER + "PhoneBindSmsCallback", "{\"code\":20,\"msg\":\"发送太频繁\"}", presenter);
        assertEquals("发送太频繁", toast());

        type(activity, "et_identi1_jjyx", "1234");
        click(activity, "bt_bund_commit1_jjyx");
        assertEquals("", toast());
        Pages.reply(PRESENTER + "PhoneBindUserCallback", "{\"code\":3}", presenter);
        assertEquals("系统错误(3)", toast());
        Pages.reply(PRESENTER + "PhoneBindUserCallback", String.format(USER_REPLY, 3), presenter);
        assertEquals("认证成功", toast());
        // The stored user takes the mobile from the reply, and the page finishes with RESULT_OK.
        assertEquals("13900139000", user().getMobile());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
