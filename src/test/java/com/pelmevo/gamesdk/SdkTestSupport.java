/*
 * Gives the Robolectric tests a freshly started SDK and a way to wait for its background work.
 * initSdk clears the singletons by reflection and records every listener callback into the shared
 * events list. It then calls awaitRequests, which pumps the main looper while polling the
 * executors held by NetworkManager and UserStore until each has finished every task it took.
 * awaitThreads joins threads of named classes and then waits for requests again, since those
 * threads may post more work. The reflection helpers reach private fields and package-private
 * constructors, and posts reads back the request lines logged under the tag.
 */
package com.pelmevo.gamesdk;

import android.app.Activity;

import com.pelmevo.gamesdk.bean.SDKConfig;
import com.pelmevo.gamesdk.interfaces.OnInitSdkListener;
import com.pelmevo.gamesdk.network.NetworkManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Shared by the tests: a fresh SDK as a game starts it, and a wait for the request threads.
 */
public final class SdkTestSupport {

    /** The events the game received, as "code,type" or "event:N". */
    public static final List<String> events = new ArrayList<>();

    /**
     * Private so the class is only used through its static members.
     */
    private SdkTestSupport() {
    }

    /** Drops the singletons a previous test left, then inits the SDK from a plain activity. */
    public static Activity initSdk() {
        // Must run before getInstance, or the listeners and init would land on the instance a
        // previous test left, together with its state.
        reset();
        // events is static and outlives a test, so it is emptied here before the new listeners
        // start adding "event:N", "exit:N" and "code,type" entries.
        events.clear();
        // setup drives the activity through create, start and resume, so init sees an activity as
        // a launch leaves it.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKConfig config = new SDKConfig();
        config.setAppid("1001");
        config.setChannelId("test");
        PelmevoGamesApi api = PelmevoGamesApi.getInstance();
        api.setOnSDKEventListener((code, bundle) -> events.add("event:" + code));
        api.setOnGameExitListener(code -> events.add("exit:" + code));
        api.init(game, config, (code, type) -> events.add(code + "," + type));
        // init may queue requests; waiting here means the init callback has reached events before
        // the test reads it.
        awaitRequests();
        return game;
    }

    /** Waits until no request or storage thread has work left, delivering what they post. */
    public static void awaitRequests() {
        // At most 400 rounds with a 20 ms sleep each, about 8 seconds of sleeping, before the test
        // fails instead of hanging.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            // UserStore's instance is read statically because it may not exist yet; idle then
            // treats the null owner as having no work.
            if (idle(NetworkManager.getInstance(), "executor") && idle(staticField("com.pelmevo.gamesdk.storage.UserStore", "instance"), "executor")) {
                // Idling the main looper can run posted code that submits new tasks, so both
                // executors are checked again after this pump and the method returns only when
                // both checks pass in the same round.
                ShadowLooper.idleMainLooper();
                if (idle(NetworkManager.getInstance(), "executor") && idle(staticField("com.pelmevo.gamesdk.storage.UserStore", "instance"), "executor")) {
                    return;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt during the wait fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    /**
     * A null owner counts as idle because that singleton has not been created. Equal task and
     * completed counts mean every task ever submitted has finished; a field that is not a
     * ThreadPoolExecutor fails with a ClassCastException.
     */
    private static boolean idle(Object owner, String fieldName) {
        if (owner == null) {
            return true;
        }
        ThreadPoolExecutor executor = (ThreadPoolExecutor) get(owner, fieldName);
        return executor.getTaskCount() == executor.getCompletedTaskCount();
    }

    /** Joins the live threads of the named classes (simple names) and delivers what they post, until none is left. */
    public static void awaitThreads(String... simpleNames) {
        // Threads are matched by the simple name of their runtime class, so only Thread subclasses
        // with those names are found; a plain Thread running a Runnable is named "Thread".
        List<String> names = java.util.Arrays.asList(simpleNames);
        boolean found = true;
        // The scan repeats because awaitRequests may deliver work that starts new threads of the
        // same classes; it stops only after a pass finds none.
        while (found) {
            found = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (names.contains(t.getClass().getSimpleName())) {
                    found = true;
                    try {
                        // Waits up to 10 seconds per thread; one still alive after that fails the
                        // test.
                        t.join(10000);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    if (t.isAlive()) {
                        throw new AssertionError(t + " still running");
                    }
                }
            }
            awaitRequests();
        }
    }

    /**
     * Nulls each listed static field so the next getInstance builds a fresh object. Entries are
     * "class:field"; CrashHandler's field is mInstance. A missing class or field fails the test.
     */
    public static void reset() {
        for (String name : new String[]{"com.pelmevo.gamesdk.PelmevoGamesApi:instance",
                "com.pelmevo.gamesdk.network.NetworkManager:instance",
                "com.pelmevo.gamesdk.storage.UserStore:instance",
                "com.pelmevo.gamesdk.storage.ShareUserStore:instance",
                "com.pelmevo.gamesdk.view.floatwindow.FloatingManager:instance",
                "com.pelmevo.gamesdk.crash.CrashHandler:mInstance"}) {
            String[] parts = name.split(":");
            try {
                Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns the static field's current value, null if the singleton was never made; a reflection
     * failure becomes an AssertionError.
     */
    public static Object staticField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads a field of an object, declared on its class or a superclass. */
    public static Object get(Object target, String fieldName) {
        // Walks from the runtime class up to Object, and the first class declaring the name wins,
        // so a subclass field hides a superclass field of the same name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new AssertionError("no field " + fieldName);
    }

    /** Builds a package-private HttpCallback as its page builds it, to hand it a reply. */
    public static com.pelmevo.gamesdk.interfaces.HttpCallback callback(String className, Object... args) {
        try {
            // Only the parameter count is compared, not the types; with two constructors of the
            // same count, the order getDeclaredConstructors returns decides.
            for (java.lang.reflect.Constructor<?> c : Class.forName(className).getDeclaredConstructors()) {
                if (c.getParameterCount() == args.length) {
                    c.setAccessible(true);
                    return (com.pelmevo.gamesdk.interfaces.HttpCallback) c.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no constructor " + className);
    }

    /** The POST requests sent to path so far, as PostRequestThread logs them ("path?params"); a retry logs one again. */
    public static List<String> posts(String path) {
        // Keeps messages that start with the prefix, the path and "?", so a request to a longer
        // path sharing the same start is not counted. Each kept line is the text after the first
        // "==", e.g. "p?a=1" for path "p".
        List<String> lines = new ArrayList<>();
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("PelmeVo")) {
            if (item.msg.startsWith("POST最终请求参数==" + path + "?")) {
                lines.add(item.msg.substring(item.msg.indexOf("==") + 2));
            }
        }
        return lines;
    }
}
