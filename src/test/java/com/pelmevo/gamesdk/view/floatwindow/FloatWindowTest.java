/*
 * Drives the SDK's floating ball in Robolectric the way login shows it: dragging with snap to the
 * nearer screen edge and saved position, the idle half-hide, and the menu rows that start SDK
 * pages. showAfterLogin fills the shared game and manager fields, so every test calls it first.
 * touch and idleFor flush the main looper, so posted layout and timed animations finish before any
 * assertion. tapMenuRow opens the popup with a tap, clicks one row, then builds the activity that
 * row started, and page() reads the top of that activity's pageStack through SdkTestSupport.get.
 */
package com.pelmevo.gamesdk.view.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.activity.PayActivity;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Stack;
import java.util.TimerTask;

/** The float window as login shows it: drag, snap, idle half-hide, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    /**
     * Null until showAfterLogin runs; the other helpers and the tests read these fields.
     */
    Activity game;
    FloatingManager manager;

    /** What login does: show the window for a user of the given type, then let it lay out. */
    void showAfterLogin(int userType) {
        game = SdkTestSupport.initSdk();
        // Tests pass 0 to get the guest menu and 1 to get the account menu.
        User user = new User(userType, "secret1", "player1");
        PelmevoGamesApi.getInstance().getmSdkInitHelp().setUser(user);
        manager = FloatingManager.getInstance(game);
        manager.show();
        manager.updateState(userType);
        PelmevoGamesApi.getInstance().refreshHint();
        // Runs the posted layout, so the ball is attached and measured before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event is dispatched straight to the ball view, so x and y are in that view's
        // coordinates.
        manager.floatView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void idleFor(long ms) {
        // Advances the looper's fake clock, so animations delayed by that many milliseconds
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the ball, then a row of the menu that opens; returns the page the row starts. */
    Activity tapMenuRow(String row) {
        // A down and up at the same point with no move in between counts as a tap, which opens the
        // popup.
        touch(MotionEvent.ACTION_DOWN, 5, 100);
        touch(MotionEvent.ACTION_UP, 5, 100);
        assertTrue(manager.popup.isShowing());
        assertTrue(manager.shadowView.isAttachedToWindow());
        View menu = manager.popup.getContentView();
        menu.findViewById(ResourceUtils.getViewId(game, row)).performClick();
        // After the click, the manager is expected to have dismissed the popup and cleared both
        // fields.
        idleFor(10);
        assertNull(manager.popup);
        assertNull(manager.shadowView);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Only PayActivity is told apart; every other component is built as ContainerActivity.
        Class<? extends Activity> page = intent.getComponent().getClassName().equals(PayActivity.class.getName())
                ? PayActivity.class : ContainerActivity.class;
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    static String page(Activity activity) {
        // peek throws EmptyStackException if the page opened no view.
        return ((Stack<?>) SdkTestSupport.get(activity, "pageStack")).peek().getClass().getSimpleName();
    }

    @Test
    public void dragMovesTheBallAndSnapsToTheNearerEdge() {
        showAfterLogin(1);
        assertTrue(manager.floatView.isAttachedToWindow());
        // After login the ball starts at the left edge.
        assertEquals(0, manager.layoutParams.x);

        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 300, 200);
        // The ball follows the finger's movement: 300 − 10 = 290 and 200 − 10 = 190.
        assertEquals(290, manager.layoutParams.x);
        assertEquals(190, manager.layoutParams.y);
        touch(MotionEvent.ACTION_UP, 300, 200);
        // On release at x 300 the ball is nearer the right edge, so it snaps to x = widthPixels.
        // The 300 ms idle lets that snap finish.
        idleFor(300);
        int edge = game.getResources().getDisplayMetrics().widthPixels;
        assertEquals(edge, manager.layoutParams.x);
        assertTrue(manager.floatView.getIsRight());
        // The side and height are stored in "prefer_floating" under is_right and float_y.
        SharedPreferences prefs = game.getSharedPreferences("prefer_floating", 0);
        assertTrue(prefs.getBoolean("is_right", false));
        assertEquals(190f, prefs.getFloat("float_y", 0), 0f);

        touch(MotionEvent.ACTION_DOWN, 300, 200);
        // Dropping the ball at x 40 puts it nearer the left edge, so it snaps back to x 0.
        touch(MotionEvent.ACTION_MOVE, 40, 250);
        touch(MotionEvent.ACTION_UP, 40, 250);
        idleFor(300);
        assertEquals(0, manager.layoutParams.x);
        // The default passed here is true, so the check passes only if false was actually stored.
        assertFalse(prefs.getBoolean("is_right", true));
    }

    @Test
    public void idleBallHalfHidesAndATouchBringsItBack() {
        showAfterLogin(1);
        FloatView ball = manager.floatView;
        // The test runs the stored hideTask itself instead of waiting for a real timer.
        TimerTask idle = (TimerTask) SdkTestSupport.get(ball, "hideTask");
        assertNotNull(idle);
        idle.run(); // the 3 s idle timer fires
        idleFor(300);
        assertEquals(1, ball.state);
        int width = ball.iconView.getMeasuredWidth();
        assertTrue(width > 0);
        // Because the ball sits on the left edge, it slides left by half its width. The 0.5
        // tolerance covers the integer division width / 2.
        assertEquals(-(width / 2), ball.iconView.getTranslationX(), 0.5f);
        assertEquals(40, ball.iconView.getDrawable().getAlpha());

        // A down event alone, with no up, is enough to restore the full position and full opacity.
        touch(MotionEvent.ACTION_DOWN, 5, 100);
        assertEquals(0f, ball.iconView.getTranslationX(), 0f);
        assertEquals(255, ball.iconView.getDrawable().getAlpha());
    }

    @Test
    public void guestMenuOpensUpgradePage() {
        showAfterLogin(0);
        // The same row shows a different label for each user type, and for a guest it leads to
        // UserUpgradeView.
        assertEquals("账号升级", ((TextView) manager.leftPopupView.findViewById(ResourceUtils.getViewId(game, "tv_zhanghu_trl"))).getText());
        assertEquals("UserUpgradeView", page(tapMenuRow("ll_zhanghuaq")));
    }

    @Test
    public void accountMenuOpensPersonalCentre() {
        showAfterLogin(1);
        assertEquals("个人中心", ((TextView) manager.leftPopupView.findViewById(ResourceUtils.getViewId(game, "tv_zhanghu_trl"))).getText());
        Activity centre = tapMenuRow("ll_zhanghuaq");
        // The default 0 makes the check fail if the extra is missing.
        assertEquals(7, centre.getIntent().getIntExtra("intent_type", 0));
        assertEquals("PersonCentreView", page(centre));
    }

    @Test
    public void giftHintShowsAndGiftRowOpensGiftPage() {
        showAfterLogin(1);
        View hint = manager.leftPopupView.findViewById(ResourceUtils.getViewId(game, "view_gift_hint"));
        assertEquals(View.GONE, hint.getVisibility());
        // The hint stays GONE after the URL is set until refreshHint runs again.
        PelmevoGamesApi.getInstance().getmSdkConfig().setGifturl("https://g.example/gift");
        PelmevoGamesApi.getInstance().refreshHint();
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The ball's own hint dot is checked as well as the one in the menu.
        assertEquals(View.VISIBLE, ((View) SdkTestSupport.get(manager.floatView, "leftHintView")).getVisibility());
        assertEquals("GiftView", page(tapMenuRow("ll_chongzhi")));
    }

    @Test
    public void logoutRowLogsOutAndHidesTheBall() {
        showAfterLogin(1);
        Activity logout = tapMenuRow("ll_logout");
        assertEquals("LogoutView", page(logout));
        Object logoutView = ((Stack<?>) SdkTestSupport.get(logout, "pageStack")).peek();
        // Feeds the logout page's callback a success body with code 0, as the server's reply would
        // arrive.
        SdkTestSupport.callback("com.pelmevo.gamesdk.mvc.view.LogoutCallback", logoutView).onSuccess("{\"code\":0,\"msg\":\"\"}");
        // Only the last event that SdkTestSupport recorded is compared, so earlier events do not
        // matter.
        assertEquals("event:8", SdkTestSupport.events.get(SdkTestSupport.events.size() - 1));
        assertEquals(View.GONE, manager.floatView.getVisibility());
        assertNull(PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser());
        assertTrue(logout.isFinishing());
    }
}
