/*
 * Builds the state the personal-centre tests start from. login inits the SDK and installs a user
 * with a password, token and mobile through the init helper, and user reads the current user back.
 * open starts PayActivity from an intent and waits for its requests. centre combines login, intent
 * type 7 and handing the CENTRE reply to the page's controller. next follows the activity a page
 * started, returnResult feeds a finished page's result to its opener, and make builds
 * package-private classes by reflection.
 */
package com.pelmevo.gamesdk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.bean.User;

import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;

/** What the personal-centre tests share: a logged-in user and PayActivity pages started as the program starts them. */
final class CentrePages {

    /**
     * Package prefixes joined with simple class names to give the names that reflection loads.
     */
    static final String PRESENTER = "com.pelmevo.gamesdk.mvc.presenter.";
    static final String VIEW = "com.pelmevo.gamesdk.mvc.view.";
    /**
     * A successful centre reply with a mobile, two service entries and voucher counts; the coupon
     * test expects the unused count "3" to show as "(3)".
     */
    static final String CENTRE = "{\"code\":0,\"data\":{\"mobile\":\"13800138000\",\"isadult\":0,\"service\":[{\"name\":\"客服电话\","
            + "\"content\":\"400-800\"},{\"name\":\"客服QQ\",\"content\":\"12345\"}],\"voucher_unused\":\"3\",\"voucher_used\":\"1\"}}";

    private CentrePages() {
    }

    /**
     * userType goes to the User constructor with password "secret1" and name "player01". The tests
     * use 0 to 3 and assert different pages and rows for each.
     */
    static Activity login(int userType) {
        Activity game = SdkTestSupport.initSdk();
        User user = new User(userType, "secret1", "player01");
        user.setToken("tk");
        user.setMobile("13800138000");
        // Installed after init so the fresh init helper holds this user; user() reads it back
        // through getCurrentUser.
        PelmevoGamesApi.getInstance().getmSdkInitHelp().setUser(user);
        return game;
    }

    static User user() {
        return PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser();
    }

    static PayActivity open(Intent intent) {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // Lets requests the page starts while it is set up finish before the test touches it.
        SdkTestSupport.awaitRequests();
        return activity;
    }

    static PayActivity open(Activity from, int intentType) {
        // The intent_type extra selects the page: the tests use 7 for the personal centre and 20
        // for the pay flow's phone binding.
        return open(new Intent(from, PayActivity.class).putExtra("intent_type", intentType));
    }

    static PayActivity next(Activity from) {
        // getNextStartedActivity takes the recorded intent off the shadow, so each started
        // activity is followed only once.
        return open(shadowOf(from).getNextStartedActivity());
    }

    static PayActivity centre(int userType) {
        PayActivity activity = open(login(userType), 7);
        // The centre page's controller field is read by reflection and given CENTRE as the reply
        // of PersonCentreCallback, so its rows show the user's data.
        Pages.reply(PRESENTER + "PersonCentreCallback", CENTRE, SdkTestSupport.get(activity.currentPage(), "controller"));
        return activity;
    }

    static Object make(String className, Object... args) {
        try {
            // Always takes the first declared constructor regardless of its parameters, so it fits
            // classes with a single constructor.
            Constructor<?> c = Class.forName(className).getDeclaredConstructors()[0];
            c.setAccessible(true);
            return c.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void returnResult(PayActivity from, PayActivity to) {
        // Delivers from's result code and intent to the opener, matched by the intent that started
        // from, then waits for any requests the result triggers.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        SdkTestSupport.awaitRequests();
    }
}
