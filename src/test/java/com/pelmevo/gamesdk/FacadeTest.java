/*
 * Robolectric tests that call the SDK facade as a game does. Each test starts from
 * SdkTestSupport.initSdk and checks the outcome through started intents, toasts, dialogs, logged
 * POSTs and the events SdkTestSupport records. No server answers, so each reply is simulated: a
 * body is passed straight to the callback class the SDK uses for that request. startNext turns a
 * recorded launch into a running activity, so the tests can reach into the SDK's pages and click
 * their views.
 */
package com.pelmevo.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.activity.PayActivity;
import com.pelmevo.gamesdk.bean.GameRoleData;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.PayData;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.HttpCallback;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.storage.UserStore;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.ForcedOfflineDialog;
import com.pelmevo.gamesdk.view.floatwindow.FloatingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game's entries of PelmevoGamesApi, as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class FacadeTest {

    /**
     * Only ali is enabled here, and cporder cp1 matches the order the pay test creates.
     */
    static final String ORDER = "{\"code\":0,\"msg\":\"\",\"data\":{\"orderid\":\"o1\",\"cporder\":\"cp1\",\"item_name\":\"gems\",\"amount\":600,"
            + "\"voucher\":{\"enabled\":0},\"paylist\":{\"ali\":{\"enabled\":1},\"bank\":{\"enabled\":0},\"wx\":{\"enabled\":0}}}}";

    /** Starts the activity the game was last asked to start, as Android would. */
    static Activity startNext(Activity from) {
        // The returned intent is consumed, so each call launches the next recorded start. The
        // tests' earlier peekNextStartedActivity calls leave that intent in place for this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Chosen by class-name suffix: PayActivity, or ContainerActivity for anything else.
        Class<? extends Activity> page = intent.getComponent().getClassName().endsWith("PayActivity")
                ? PayActivity.class : ContainerActivity.class;
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    static boolean shows(Activity page, String viewId) {
        // A page shows a view when the named id resolves to a view in its current hierarchy.
        return page.findViewById(ResourceUtils.getViewId(page, viewId)) != null;
    }

    @Test
    public void initLoadsLastUserAndReportsFailure() {
        // The first init only sets up a place to save the user; the second init is the one under
        // test and must load that user.
        SdkTestSupport.initSdk();
        User saved = new User(1, "secret1", "player1");
        saved.setUid(42);
        UserStore.getInstance(RuntimeEnvironment.getApplication()).saveUser(saved);
        // Lets the first init's requests finish before the second init starts.
        SdkTestSupport.awaitRequests();

        SdkTestSupport.initSdk();
        PelmevoGamesApi api = PelmevoGamesApi.getInstance();
        assertEquals("player1", api.getmSdkInitHelp().getCurrentUser().getmName());
        assertEquals(42, api.getmSdkInitHelp().getCurrentUser().getUid());
        // The last activation POST comes from the second init and must carry the loaded user's
        // uid.
        List<String> reports = SdkTestSupport.posts(ApiConstants.PATH_ACTIVE);
        assertTrue(reports.get(reports.size() - 1).contains("uid=42"));
        // With no server, only init's failure pair is recorded.
        assertEquals("[-3,16]", SdkTestSupport.events.toString());
        assertNotNull(ShadowToast.getLatestToast());
        // init must have filled in a device id.
        assertFalse(api.getmSdkConfig().getIMEI().isEmpty());
    }

    @Test
    public void initReplySetsConfig() throws Exception {
        SdkTestSupport.initSdk();
        // Drops the failure pair init recorded, so the list holds only this test's replies.
        SdkTestSupport.events.clear();
        PelmevoGamesApi api = PelmevoGamesApi.getInstance();
        SdkTestSupport.callback("com.pelmevo.gamesdk.utils.InitRequestCallback", api.getmSdkInitHelp())
                .onSuccess("{\"code\":0,\"msg\":\"ok\",\"data\":{\"gifturl\":\"https://g.example/gift\",\"openfcm\":1,\"opensuser\":1}}");
        assertEquals("https://g.example/gift", api.getmSdkConfig().getGifturl());
        assertEquals(1, api.getmSdkConfig().getOpenfcm());
        assertEquals(1, api.getmSdkConfig().getOpensuser());
        assertTrue(api.getmSdkInitHelp().isConfigLoaded());
        assertEquals("[0,9]", SdkTestSupport.events.toString());

        // A non-zero code is reported with type 16, carrying the server's code.
        SdkTestSupport.callback("com.pelmevo.gamesdk.utils.InitRequestCallback", api.getmSdkInitHelp()).onSuccess("{\"code\":12,\"msg\":\"bad app\"}");
        assertEquals("[0,9, 12,16]", SdkTestSupport.events.toString());
        // a success without data keeps the config and still ends init
        SdkTestSupport.callback("com.pelmevo.gamesdk.utils.InitRequestCallback", api.getmSdkInitHelp()).onSuccess("{\"code\":0}");
        assertEquals(1, api.getmSdkConfig().getOpenfcm());
        assertEquals("[0,9, 12,16, 0,9]", SdkTestSupport.events.toString());
    }

    @Test
    public void loginOpensLoginPageOrQuickLogin() {
        Activity game = SdkTestSupport.initSdk();
        PelmevoGamesApi.getInstance().login();
        // peek leaves the intent in place for startNext to launch.
        Intent intent = shadowOf(game).peekNextStartedActivity();
        assertEquals(1, intent.getIntExtra("intent_type", 0));
        // With no current user, login opens the account login page, which has the login button.
        assertTrue(shows(startNext(game), "bt_login_gologin_trl"));

        // Once a current user is set, login goes to the quick-login page instead, with intent_type
        // 2.
        PelmevoGamesApi.getInstance().getmSdkInitHelp().setUser(new User(1, "secret1", "player1"));
        PelmevoGamesApi.getInstance().login();
        assertEquals(2, shadowOf(game).peekNextStartedActivity().getIntExtra("intent_type", 0));
        assertTrue(shows(startNext(game), "tv_quicklogin_name_trl"));
    }

    @Test
    public void loginSuccessReachesGameAndShowsFloatWindow() throws Exception {
        // Mounted external storage is needed for the shared account file checked at the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity game = SdkTestSupport.initSdk();
        List<Bundle> bundles = new ArrayList<>();
        // Replaces the recorder with one that also keeps each Bundle, so the login Bundle's fields
        // can be checked.
        PelmevoGamesApi.getInstance().setOnSDKEventListener((type, b) -> {
            SdkTestSupport.events.add("event:" + type);
            bundles.add(b);
        });
        PelmevoGamesApi.getInstance().login();
        Activity page = startNext(game);
        Object loginView = ((java.util.Stack<?>) SdkTestSupport.get(page, "pageStack")).peek();
        // The login page's presenter is reached by reflection from the top of the page stack. The
        // name and password are those the reply answers.
        SdkTestSupport.callback("com.pelmevo.gamesdk.mvc.presenter.AccountLoginCallback", SdkTestSupport.get(loginView, "presenter"), "player1", "pass1")
                .onSuccess("{\"code\":0,\"msg\":\"\",\"data\":{\"uid\":7,\"username\":\"player1\",\"usertype\":1,\"token\":\"tk7\"}}");
        // Waits for the background threads that read and write the shared accounts and save the
        // first-run flag, so the file and preference checks see their writes.
        SdkTestSupport.awaitThreads("ReadShareUsersTask", "WriteShareUsersTask", "FirstRunSaveThread");

        assertEquals("event:1", SdkTestSupport.events.get(SdkTestSupport.events.size() - 1));
        Bundle b = bundles.get(bundles.size() - 1);
        assertEquals("7", b.getString("user_uid"));
        assertEquals("tk7", b.getString("token"));
        // A successful login closes the login page and shows the float window.
        assertTrue(page.isFinishing());
        View floatView = (View) SdkTestSupport.get(FloatingManager.getInstance(game), "floatView");
        assertTrue(floatView.isAttachedToWindow());
        assertEquals(View.VISIBLE, floatView.getVisibility());
        // The greeting toast has a custom view; its text uses the username from the reply.
        TextView greeting = ShadowToast.getLatestToast().getView().findViewById(ResourceUtils.getViewId(game, "tv_tophint_name_trl"));
        assertEquals("欢迎回来，player1", greeting.getText().toString());
        // The account is shared with the device's other games, and this is no longer a first run.
        File shared = new File(Environment.getExternalStorageDirectory(), "trlSdk/users");
        assertTrue(new String(Files.readAllBytes(shared.toPath()), "UTF-8").contains("\"name\":\"player1\""));
        // The flag defaults to true when it is absent, so false proves it was written.
        assertFalse(game.getSharedPreferences("PelmeVo", 0).getBoolean("first_in", true));
    }

    @Test
    public void payOpensPayPageForTheCreatedOrder() throws Exception {
        Activity game = SdkTestSupport.initSdk();
        PayData payData = new PayData();
        payData.setAmount("600");
        payData.setCporder("cp1");
        PelmevoGamesApi.getInstance().pay(payData);
        SdkTestSupport.awaitRequests();
        // The order request fails, so no page is started and only a toast reports the failure.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());

        // One callback instance is given three bodies in turn, showing how each kind of reply is
        // handled.
        HttpCallback created = SdkTestSupport.callback("com.pelmevo.gamesdk.PayCreateCallback", PelmevoGamesApi.getInstance());
        created.onSuccess(ORDER);
        Intent intent = shadowOf(game).peekNextStartedActivity();
        assertEquals(5, intent.getIntExtra("intent_type", 0));
        // The Order parsed from the body travels in the intent as a Serializable extra.
        assertEquals("cp1", ((Order) intent.getSerializableExtra("pay_data")).getData().getCporder());
        assertTrue(shows(startNext(game), "tv_order_name_trl"));
        // PayActivity keeps its result listener in a static field, and the facade puts itself
        // there.
        assertEquals(PelmevoGamesApi.getInstance(), SdkTestSupport.staticField("com.pelmevo.gamesdk.activity.PayActivity", "payListener"));

        PelmevoGamesApi.getInstance().getmSdkConfig().setOpenfcm(1);
        // With openfcm set to 1, the same order opens ContainerActivity with intent_type 19
        // instead of the pay page.
        created.onSuccess(ORDER);
        // get, not peek, since the previous intent was already consumed by startNext.
        intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(19, intent.getIntExtra("intent_type", 0));

        created.onSuccess("{\"code\":31,\"msg\":\"商品已下架\"}");
        // A non-zero code shows the server's msg as the toast text.
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitSendsSixOnCloseAndSevenOnConfirm() {
        Activity game = SdkTestSupport.initSdk();
        PelmevoGamesApi.getInstance().exit();
        assertEquals(11, shadowOf(game).peekNextStartedActivity().getIntExtra("intent_type", 0));
        Activity page = startNext(game);
        page.findViewById(ResourceUtils.getViewId(page, "image_gameexit_close_trl")).performClick();
        assertTrue(page.isFinishing());
        // The close icon finishes the page and sends 6 at once.
        assertEquals("exit:6", SdkTestSupport.events.get(SdkTestSupport.events.size() - 1));

        PelmevoGamesApi.getInstance().exit();
        page = startNext(game);
        page.findViewById(ResourceUtils.getViewId(page, "bt_gameexit_ok_trl")).performClick();
        assertTrue(page.isFinishing());
        // Confirming finishes the page at once but sends 7 only after a delay, so it is absent
        // until the looper runs 500 ms on.
        assertFalse(SdkTestSupport.events.contains("exit:7"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("exit:7", SdkTestSupport.events.get(SdkTestSupport.events.size() - 1));
    }

    @Test
    public void forcedOfflineReplyLogsOut() throws Exception {
        Activity game = SdkTestSupport.initSdk();
        PelmevoGamesApi.getInstance().getmSdkInitHelp().setUser(new User(1, "secret1", "player1"));
        // The float window is shown first, so the test can see the logout hide it.
        FloatingManager.getInstance(game).show();
        List<String> replies = new ArrayList<>();
        // Records every reply that reaches the page's callback.
        HttpCallback page = new HttpCallback() {
            public void onSuccess(String data) { replies.add(data); }
            public void onFailure(String error) { replies.add("failure"); }
        };
        // handlePostResponse is private, so it is called by reflection with a null thread and a
        // body carrying code 101.
        Method handle = NetworkManager.class.getDeclaredMethod("handlePostResponse", Thread.class, String.class, HttpCallback.class);
        handle.setAccessible(true);
        handle.invoke(NetworkManager.getInstance(), null, "{\"code\":101,\"msg\":\"\"}", page);
        SdkTestSupport.awaitRequests();

        // Exactly one reply reaches the page's callback.
        assertEquals(1, replies.size());
        // The code 101 reply must have shown a ForcedOfflineDialog.
        ForcedOfflineDialog dialog = (ForcedOfflineDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(ResourceUtils.getViewId(game, "tv_message"));
        assertTrue(message.getText().toString().startsWith("您可能在其他设备登录过此账号"));

        // Tapping OK dismisses the dialog, sends event 8, clears the current user and hides the
        // float window.
        dialog.findViewById(ResourceUtils.getViewId(game, "tv_ok_trl")).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("event:8", SdkTestSupport.events.get(SdkTestSupport.events.size() - 1));
        assertNull(PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser());
        View floatView = (View) SdkTestSupport.get(FloatingManager.getInstance(game), "floatView");
        assertEquals(View.GONE, floatView.getVisibility());
    }

    @Test
    public void roleUploadPostsTheRole() {
        SdkTestSupport.initSdk();
        // Cleared before the upload, so earlier log lines are gone when the posts are read.
        ShadowLog.clear();
        GameRoleData role = new GameRoleData();
        role.setUid("7");
        role.setSid("s1");
        role.setSname("server one");
        role.setRole_id("r9");
        role.setRole_name("hero");
        role.setRole_level(12);
        role.setRole_ctime(1700000000L);
        PelmevoGamesApi.getInstance().uploadRoleData(role);
        SdkTestSupport.awaitRequests();

        List<String> posts = SdkTestSupport.posts(ApiConstants.PATH_GAME_DATA);
        assertFalse(posts.isEmpty());
        String post = posts.get(0);
        // Parameters are form-encoded, so the space in the server name becomes +. appid is never
        // set on the role, so it is added by the SDK.
        for (String param : new String[]{"uid=7", "sid=s1", "sname=server+one", "role_id=r9", "role_name=hero", "role_level=12", "role_ctime=1700000000", "appid=1001"}) {
            // The whole POST is the failure message, which shows which parameter is missing.
            assertTrue(post, post.contains(param));
        }
    }
}
