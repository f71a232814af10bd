/*
 * Drives the login flow the way a game does: the SDK is initialised, login() is called, and
 * Robolectric builds the ContainerActivity that call starts. Requests end in failure in these
 * tests. Each button test therefore checks that the loading dialog is gone and exactly one more
 * toast appeared. It then hands the server reply straight to the named callback through
 * Pages.reply to cover the success and error branches. Tests that need a remembered account save
 * one through UserStore before login(), so the SDK opens quick login instead of the login page.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.mvc.view.LoginView;
import com.pelmevo.gamesdk.mvc.view.QuickLoginView;
import com.pelmevo.gamesdk.storage.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

    /**
     * Successful login reply shared by the login and quick-login tests; its username player01 is
     * what loginReplyLogsTheGameIn expects to become the current user.
     */
    static final String LOGIN_OK = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"uid\":7,\"username\":\"player01\",\"usertype\":1,\"token\":\"tk\",\"secrect\":\"s\"}}";

    /** The game inits the SDK and calls login(). */
    private static ContainerActivity gameLogin(int expectedType) {
        Activity game = SdkTestSupport.initSdk();
        PelmevoGamesApi.getInstance().login();
        ContainerActivity activity = Pages.open(game);
        // The intent type tells which page the SDK chose. openLogin expects 1 with nothing stored
        // and then sees the login page; the stored-user tests expect 2 and then see the
        // quick-login page.
        assertEquals(expectedType, activity.getIntent().getIntExtra("intent_type", 0));
        return activity;
    }

    /** With no stored user: the login page. */
    private static ContainerActivity openLogin() {
        ContainerActivity activity = gameLogin(1);
        assertTrue(top(activity) instanceof LoginView);
        return activity;
    }

    /** A user an earlier run of the game saved. */
    private static void storeUser(String name, int type) {
        // The SDK is initialised first so the store works on the same application; gameLogin
        // initialises it again afterwards.
        SdkTestSupport.initSdk();
        User user = new User();
        user.setUid(5);
        user.setmName(name);
        // This password is what rememberedAccountsFillTheForm later expects in the password field
        // after picking the account from the list.
        user.setmPass("secret5");
        user.setUserType(type);
        user.setToken("old");
        user.setSecrect("sec");
        UserStore.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        // Lets any work started by saveUser finish before the test goes on to call login().
        SdkTestSupport.awaitRequests();
    }

    @Test
    public void loginRequestsAuthCodeThenLogsInAndFailureToasts() {
        ContainerActivity activity = openLogin();
        View login = view(activity, "bt_login_gologin_trl");
        type(activity, "et_login_name_trl", "player01");
        type(activity, "et_login_passwrod_trl", "secret1");
        // Seven characters enable the button here, while five keep it disabled in
        // shortPasswordKeepsLoginDisabled, so the minimum length lies between the two.
        assertTrue(login.isEnabled());
        // Toasts are counted against this baseline because earlier steps may already have shown
        // some.
        int toasts = ShadowToast.shownToastCount();
        click(activity, "bt_login_gologin_trl");
        // the auth-code request failed: loading ends, its (blank) message is shown, the page stays
        assertFalse(Pages.loading(activity));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(top(activity) instanceof LoginView);

        // an auth code goes on into the login request, which fails the same way
        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        // An authcode of ab12 makes the presenter go on to the account login request; that request
        // also fails, which adds the second toast.
        Pages.reply(PRESENTER + "AuthCodeCallback", "{\"code\":0,\"data\":{\"authcode\":\"ab12\"}}", presenter);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void shortPasswordKeepsLoginDisabled() {
        ContainerActivity activity = openLogin();
        type(activity, "et_login_name_trl", "player01");
        type(activity, "et_login_passwrod_trl", "12345");
        assertFalse(view(activity, "bt_login_gologin_trl").isEnabled());
    }

    @Test
    public void loginReplyLogsTheGameIn() {
        ContainerActivity activity = openLogin();
        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        // The username and password are passed to the callback after the presenter, in the order
        // the presenter passes them.
        Pages.reply(PRESENTER + "AccountLoginCallback", LOGIN_OK, presenter, "player01", "secret1");
        assertTrue(SdkTestSupport.events.contains("event:1"));
        assertTrue(activity.isFinishing());
        assertEquals("player01", PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName());
    }

    @Test
    public void loginErrorCodeShowsMessageAndTellsGame() {
        ContainerActivity activity = openLogin();
        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        Pages.reply(PRESENTER + "AccountLoginCallback", "{\"code\":20,\"msg\":\"密码错误\"}", presenter, "player01", "bad");
        assertEquals("密码错误", Pages.toast());
        assertTrue(SdkTestSupport.events.contains("event:2"));
        // An error code leaves the page open so the player can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tryGameRegistersVisitor() {
        ContainerActivity activity = openLogin();
        int toasts = ShadowToast.shownToastCount();
        // Trying the game sends a visitor registration request, which fails here and shows one
        // toast.
        click(activity, "tv_login_trygame_trl");
        assertFalse(Pages.loading(activity));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        Object presenter = SdkTestSupport.get(top(activity), "presenter");
        Pages.reply(PRESENTER + "VisitorRegisterCallback", "{\"code\":0,\"data\":{\"uid\":9,\"username\":\"guest9\",\"usertype\":0,\"token\":\"t\"}}", presenter);
        assertTrue(SdkTestSupport.events.contains("event:1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordToggleShowsAndHidesPassword() {
        ContainerActivity activity = openLogin();
        EditText password = view(activity, "et_login_passwrod_trl");
        // Each click flips the field between plain and masked text, so two clicks return it to
        // masked.
        click(activity, "image_login_passopen_trl");
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(activity, "image_login_passopen_trl");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void rememberedAccountsFillTheForm() {
        storeUser("remembered", 0);
        ContainerActivity activity = gameLogin(2);
        // quick login offers "switch account", which shows the login page
        click(activity, "tv_quicklogin_swicth_trl");
        assertTrue(top(activity) instanceof LoginView);
        // a stored visitor hides "try game"; the stored account is filled in and listed
        assertEquals(View.GONE, view(activity, "tv_login_trygame_trl").getVisibility());
        assertEquals("remembered", text(activity, "et_login_name_trl"));
        // The name field is emptied first, so picking from the list must be what refills it.
        type(activity, "et_login_name_trl", "");
        click(activity, "image_login_showlist_trl");
        assertEquals(View.VISIBLE, view(activity, "linear_login_userlist_trl").getVisibility());
        ListView list = view(activity, "listv_login_userlist_trl");
        // Robolectric lays out no list rows on its own; populateItems creates them so the first
        // row can be clicked.
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        assertEquals(View.GONE, view(activity, "linear_login_userlist_trl").getVisibility());
        assertEquals("remembered", text(activity, "et_login_name_trl"));
        assertEquals("secret5", text(activity, "et_login_passwrod_trl"));
        // deleting the only stored account hides the list and its toggle
        click(activity, "image_login_showlist_trl");
        ((ViewGroup) list.getChildAt(0)).getChildAt(2).performClick();
        // The click above hit the third child of the first row, the control that removes that
        // account.
        assertEquals(View.GONE, view(activity, "linear_login_userlist_trl").getVisibility());
        assertEquals(View.GONE, view(activity, "image_login_showlist_trl").getVisibility());
    }

    @Test
    public void quickLoginOfStoredUserFallsBackToLoginOnFailure() {
        storeUser("lastone", 1);
        ContainerActivity activity = gameLogin(2);
        assertEquals("lastone", text(activity, "tv_quicklogin_name_trl"));
        // Advancing the main looper one second lets the quick-login page send its delayed refresh
        // request, and awaitRequests then lets it fail.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        SdkTestSupport.awaitRequests();
        // the refresh failed: its message and the login page
        assertTrue(top(activity) instanceof LoginView);
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void quickLoginReplies() {
        storeUser("lastone", 1);
        ContainerActivity activity = gameLogin(2);
        // The quick-login page registers itself as the switch button's click listener, which is
        // how the test gets hold of it to build the callback.
        QuickLoginView quick = (QuickLoginView) shadowOf((View) view(activity, "tv_quicklogin_swicth_trl")).getOnClickListener();
        // Code 30 shows the server message and moves to the login page.
        Pages.reply("com.pelmevo.gamesdk.mvc.view.QuickLoginCallback", "{\"code\":30,\"msg\":\"请重新登录\"}", quick);
        assertEquals("请重新登录", Pages.toast());
        assertTrue(top(activity) instanceof LoginView);

        // The same page object still handles the success reply after the login page has replaced
        // it on screen.
        Pages.reply("com.pelmevo.gamesdk.mvc.view.QuickLoginCallback", LOGIN_OK, quick);
        assertTrue(SdkTestSupport.events.contains("event:1"));
        assertTrue(activity.isFinishing());
    }
}
