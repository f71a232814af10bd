/*
 * A scripted Robolectric run through the example game. Each step drives the game or an SDK view.
 * settle() then waits for pending requests and prints new log lines and toasts, and open()
 * launches and prints the activity the step asked for. reply() hands a ready-made server body to a
 * named callback class. logsSeen and toastsSeen make every print show only what is new since the
 * last look, so the steps must run in order on one instance.
 */
package com.android.lmcq.jjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.activity.PayActivity;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.floatwindow.FloatingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.Stack;

/**
 * Runs the example game under Robolectric as a player would play it, and prints what the game
 * receives ([game]), the SDK pages it opens ([page]), toasts ([toast]) and requests ([request]).
 * No server can be reached (every request fails), so where a server's reply is needed, the reply
 * is handed to the page's callback ([reply]).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    /**
     * A success body, code 0, whose uid comes back as user_uid 7 in the asserted login event.
     */
    static final String LOGIN_REPLY = "{\"code\":0,\"msg\":\"\",\"data\":{\"uid\":7,\"username\":\"player1\",\"usertype\":1,\"token\":\"tk7\"}}";
    /**
     * Order body whose cporder matches the first order buyGems makes. All three pay methods are
     * enabled and the voucher is not.
     */
    static final String ORDER_REPLY = "{\"code\":0,\"msg\":\"\",\"data\":{\"orderid\":\"o1\",\"cporder\":\"game-order-1\",\"item_name\":\"60 gems\",\"amount\":600,"
            + "\"voucher\":{\"enabled\":0},\"paylist\":{\"ali\":{\"enabled\":1},\"bank\":{\"enabled\":1},\"wx\":{\"enabled\":1}}}}";

    ExampleGameActivity game;
    /**
     * Indexes into the shown toasts and the log already printed; settle() moves them forward.
     */
    int toastsSeen;
    int logsSeen;

    @Test
    public void playTheExampleGame() {
        // The SDK's own stack traces of failed requests go to stderr; they are shown only if the run fails.
        PrintStream err = System.err;
        ByteArrayOutputStream noise = new ByteArrayOutputStream();
        // An autoflush stream, so everything written before a failure is in noise when it is
        // reprinted.
        System.setErr(new PrintStream(noise, true));
        // Set only after play() returns normally, so an exception or a failed assertion leaves it
        // false and the captured stderr is printed.
        boolean done = false;
        try {
            play();
            done = true;
        } finally {
            // The real stderr comes back in every case, before any reprint, so later tests write
            // to it.
            System.setErr(err);
            if (!done) {
                err.print(noise);
            }
        }
    }

    void play() {
        // Clears SDK state left by other tests in the same JVM before the game starts.
        SdkTestSupport.reset();
        ShadowLog.clear();
        step("The game starts and inits the SDK");
        // setup() runs the activity through onCreate to onResume, so init has been called by the
        // time it returns.
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        settle();
        // With no server, init is expected to report failure; -3 and 16 are the code and type
        // given to onEvent(int, int).
        assertTrue(game.received.contains("init: code -3, type 16 (failed)"));

        step("The player taps Login");
        game.login();
        // login() only asks for the page; open() starts it, and the fields are then filled on that
        // instance.
        Activity loginPage = open();
        ((EditText) view(loginPage, "et_login_name_trl")).setText("13800138000");
        ((EditText) view(loginPage, "et_login_passwrod_trl")).setText("secret123");
        view(loginPage, "bt_login_gologin_trl").performClick();
        settle();
        // The login request fails, so success is simulated. The login callback is built for the
        // top page's presenter, with the same name and password typed into the fields.
        reply("login", "com.pelmevo.gamesdk.mvc.presenter.AccountLoginCallback", LOGIN_REPLY,
                SdkTestSupport.get(top(loginPage), "presenter"), "13800138000", "secret123");
        // Keys appear sorted because the game prints the Bundle through a TreeSet.
        assertTrue(game.received.contains("event 1, code 0, token tk7, user_uid 7"));
        // The login page must close itself after a successful login.
        assertTrue(loginPage.isFinishing());
        FloatingManager floating = FloatingManager.getInstance(game);
        View ball = (View) SdkTestSupport.get(floating, "floatView");
        // The ball is a window of its own, added through WindowManager, so its position sits in
        // its LayoutParams.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) ball.getLayoutParams();
        System.out.println("[float] the ball is shown at x " + at.x + ", y " + at.y);
        assertTrue(ball.isAttachedToWindow());

        step("The player taps the float ball, then 个人中心 in its menu");
        // A DOWN and an UP at the same point with nothing between them, so the ball gets a tap,
        // not a drag. The menu is then read from the manager's popup field.
        touch(ball, MotionEvent.ACTION_DOWN);
        touch(ball, MotionEvent.ACTION_UP);
        PopupWindow menu = (PopupWindow) SdkTestSupport.get(floating, "popup");
        System.out.println("[float] menu: " + texts(menu.getContentView()));
        view(menu.getContentView(), "ll_zhanghuaq").performClick();
        Activity centre = open();
        // Finished directly, so the next step starts from the game.
        centre.finish();

        step("The player buys 60 gems");
        game.buyGems();
        // The order request fails too; settle prints it and any toast it caused.
        settle();
        // The order reply goes to a callback built on the facade singleton, and the started page
        // is then opened.
        reply("order", "com.pelmevo.gamesdk.PayCreateCallback", ORDER_REPLY, PelmevoGamesApi.getInstance());
        Activity payPage = open();
        System.out.println("[page] order " + ((TextView) view(payPage, "tv_order_name_trl")).getText());

        step("The player closes the pay page without paying");
        view(payPage, "rl_guanbi_trl").performClick();
        settle();
        // Closing unpaid must report event 5, with the game's cporder under orderid.
        assertTrue(game.received.contains("event 5, orderid game-order-1"));

        step("The player presses back: the SDK asks before the game quits");
        game.onBackPressed();
        Activity exitPage = open();
        view(exitPage, "bt_gameexit_ok_trl").performClick();
        // The exit answer arrives after a delay, so the main looper is run 500 ms on before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        // It must be the last line received, so nothing reaches the game after the quit.
        assertEquals("exit: 7 (quitting)", game.received.get(game.received.size() - 1));
        assertTrue(game.isFinishing());
        System.out.println("[game] finished");
    }

    static void step(String what) {
        System.out.println();
        System.out.println("== " + what);
    }

    /** Lets requests end and prints the toasts and requests since the last look. */
    void settle() {
        SdkTestSupport.awaitRequests();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PelmeVo");
        String last = null;
        // Starts at logsSeen, so lines printed by earlier calls are skipped.
        for (; logsSeen < logs.size(); logsSeen++) {
            String msg = logs.get(logsSeen).msg.trim();
            // A GET's URL is built with a hidden (blank) format, so it is logged blank.
            String request = msg.startsWith("POST最终请求参数==") ? "POST " + msg.substring(msg.indexOf("==") + 2)
                    : msg.isEmpty() && logs.get(logsSeen).type == android.util.Log.INFO ? "GET (blank URL)" : null;
            // A failed request is retried once on the next host: printed once.
            if (request != null && !request.equals(last)) {
                // Lines are collapsed by comparing with last, so a retry prints once.
                System.out.println("[request] " + request + " -> fails (no server)");
            }
            // last survives lines that are not requests. Example: POST a, some other line, POST a
            // prints one line, while POST a then POST b prints two.
            last = request == null ? last : request;
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            // A toast made from plain text has no view, so its text is read from the shadow's text
            // field; a toast with a view is read by collecting its TextViews.
            String text = toast.getView() == null ? (String) SdkTestSupport.get(Shadow.extract(toast), "text") : texts(toast.getView()).toString();
            System.out.println("[toast] \"" + text + "\"" + (text.isEmpty() ? " (a failure's text is a hidden string, blank here)" : ""));
        }
    }

    void reply(String what, String callbackClass, String body, Object... args) {
        System.out.println("[reply] a server's " + what + " reply is handed to " + callbackClass.substring(callbackClass.lastIndexOf('.') + 1));
        // The body goes straight to onSuccess of the callback SdkTestSupport builds for that class
        // and these args, without the network. settle then prints what it caused.
        SdkTestSupport.callback(callbackClass, args).onSuccess(body);
        settle();
    }

    /** Starts the SDK page the game was asked to start, and prints it. */
    Activity open() {
        // The returned intent is consumed, so each open() takes the next launch in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only two page classes are expected; anything other than PayActivity is started as
        // ContainerActivity.
        Class<? extends Activity> type = intent.getComponent().getClassName().equals(PayActivity.class.getName())
                ? PayActivity.class : ContainerActivity.class;
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        Object top = top(page);
        // Pages inside ContainerActivity are kept on its pageStack. An empty stack that still
        // shows the exit button is printed as GameExitView, and any other empty case as ?.
        String name = top != null ? top.getClass().getSimpleName() : view(page, "bt_gameexit_ok_trl") != null ? "GameExitView" : "?";
        System.out.println("[page] " + type.getSimpleName() + " intent_type " + intent.getIntExtra("intent_type", 0) + ": " + name);
        settle();
        return page;
    }

    static Object top(Activity page) {
        Stack<?> stack = (Stack<?>) SdkTestSupport.get(page, "pageStack");
        // peek() leaves the stack as it was; the top is the page on show.
        return stack.isEmpty() ? null : stack.peek();
    }

    static View view(Activity page, String id) {
        return page.findViewById(ResourceUtils.getViewId(page, id));
    }

    static View view(View root, String id) {
        return root.findViewById(ResourceUtils.getViewId(root.getContext(), id));
    }

    /**
     * Collects, depth first, the text of every TextView under root, joined with " | ". Example: a
     * group holding "A", an empty label and a group with "B" gives "A | B".
     */
    static StringBuilder texts(View root) {
        StringBuilder all = new StringBuilder();
        if (root instanceof TextView) {
            all.append(((TextView) root).getText());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                StringBuilder child = texts(((ViewGroup) root).getChildAt(i));
                if (child.length() > 0) {
                    // The separator goes only between non-empty parts, so empty labels add neither
                    // text nor a stray " | ".
                    all.append(all.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return all;
    }

    static void touch(View ball, int action) {
        long now = SystemClock.uptimeMillis();
        // Both events are at (5, 5) in view coordinates with the same time, so there is no
        // movement between them.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
        // Runs whatever the touch posted to the main looper before the next step reads its
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
