/*
 * Checks the crash path under Robolectric. CrashHandler, installed by init as the default
 * uncaught-exception handler, writes a log file in the game's files directory. The next init posts
 * that log to the bug-data path and deletes it only once a reply arrives. The second test installs
 * a recording handler before init, runs init twice, and checks that one crash is written once and
 * passed on once. The default handler is process-wide, so that test puts the original back in
 * finally.
 */
package com.pelmevo.gamesdk.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The crash log CrashHandler writes, and its upload at the next init. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void crashLogIsWrittenAndUploadedAtNextInit() throws Exception {
        Activity game = SdkTestSupport.initSdk();
        CrashHandler handler = CrashHandler.getInstance();
        assertEquals(handler, Thread.getDefaultUncaughtExceptionHandler());
        User user = new User(1, "secret1", "player1");
        // The uid set here is what the log's uid line carries: 42 becomes "uid:42" followed by a
        // carriage return and line feed.
        user.setUid(42);
        PelmevoGamesApi.getInstance().getmSdkInitHelp().setUser(user);

        // What uncaughtException does before it ends the process.
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        // handleException is looked up with getDeclaredMethod, so setAccessible is needed before
        // invoking it, and calling it directly keeps the test JVM alive.
        handle.setAccessible(true);
        handle.invoke(handler, new IllegalStateException("boom"));
        File log = new File(game.getFilesDir(), "jjyx_error.log");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("uid:42\r\n"));
        assertTrue(text, text.contains("version:" + PelmevoGamesApi.getInstance().getSDK_VER()));
        assertTrue(text, text.contains("excepcontent:java.lang.IllegalStateException: boom"));

        ShadowLog.clear();
        // A second init is what finds the log left behind and sends it.
        SdkTestSupport.initSdk();
        List<String> posts = SdkTestSupport.posts(ApiConstants.PATH_BUG_DATA);
        assertFalse(posts.isEmpty());
        // The post body is form-encoded, so the colon and space of the message appear as %3A and
        // +.
        assertTrue(posts.get(0), posts.get(0).contains("IllegalStateException%3A+boom"));
        // The upload failed, so the log is kept for the next init; a reply deletes it.
        assertTrue(log.exists());
        // A reply with code 0, handed to the UploadCallback bound to this activity, is what
        // removes the file.
        SdkTestSupport.callback("com.pelmevo.gamesdk.utils.UploadCallback", game).onSuccess("{\"code\":0,\"msg\":\"\"}");
        assertFalse(log.exists());
    }

    @Test
    public void secondInitKeepsTheHandlerItReplaced() {
        // The default handler is saved so finally can restore it; otherwise the throwing handler
        // below would stay installed for later tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            passedOn.add(ex);
            // Stops uncaughtException before it ends the process.
            throw new IllegalStateException("passed on");
        });
        try {
            Activity game = SdkTestSupport.initSdk();
            PelmevoGamesApi api = PelmevoGamesApi.getInstance();
            // A second init on the same activity and config, with a listener that ignores the
            // result.
            api.init(game, api.getmSdkConfig(), (code, type) -> { });
            SdkTestSupport.awaitRequests();
            // Waiting for init's requests and then clearing the log means only lines written for
            // the crash below are counted.
            ShadowLog.clear();
            Throwable crash = new RuntimeException("crash");
            try {
                // After init the default handler is the one the SDK installed, called here on the
                // test thread.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            } catch (IllegalStateException expected) {
                assertEquals("passed on", expected.getMessage());
            }
            // Exactly one delivery of the same Throwable object shows the chain reaches the
            // recording handler once.
            assertEquals(Collections.singletonList(crash), passedOn);
            int written = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                written += item.msg != null && item.msg.contains("java.lang.RuntimeException: crash") ? 1 : 0;
            }
            // A count of 1 rather than 2 shows the second init did not put the crash writer into
            // the chain twice.
            assertEquals(1, written);
            assertTrue(new File(game.getFilesDir(), "jjyx_error.log").exists());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
