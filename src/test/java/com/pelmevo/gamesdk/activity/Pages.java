/*
 * Helpers shared by the page tests. They open ContainerActivity under Robolectric, find views by
 * resource name, type and click. They also read back the current page, the latest toast and the
 * loading dialog. Every step that can start a request is followed by SdkTestSupport.awaitRequests,
 * so the test sees the settled result.
 */
package com.pelmevo.gamesdk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.mvc.view.BaseView;
import com.pelmevo.gamesdk.utils.ResourceUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the login, register and password page tests share. */
final class Pages {

    /**
     * Package prefix that tests put before a callback's simple name when calling reply.
     */
    static final String PRESENTER = "com.pelmevo.gamesdk.mvc.presenter.";

    private Pages() {
    }

    /** Starts ContainerActivity from the intent the game's activity started. */
    static ContainerActivity open(Activity game) {
        // Takes the intent the game's activity started, so the SDK call that started it must come
        // first.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // setup() takes the activity through create, start and resume before it is returned.
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        SdkTestSupport.awaitRequests();
        return activity;
    }

    static ContainerActivity open(int intentType) {
        Intent intent = new Intent(SdkTestSupport.initSdk(), ContainerActivity.class).putExtra("intent_type", intentType);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        SdkTestSupport.awaitRequests();
        return activity;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity activity, String idName) {
        // Ids are resolved by resource name at run time; the unchecked cast fails at the caller if
        // the view is not a T.
        return (T) activity.findViewById(ResourceUtils.getId(activity, idName));
    }

    static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    static void type(Activity activity, String idName, String text) {
        TextView field = view(activity, idName);
        // setText replaces the whole content and runs the field's text watchers, which is what
        // enables or disables the pages' buttons.
        field.setText(text);
    }

    static void click(Activity activity, String idName) {
        View v = view(activity, idName);
        v.performClick();
        SdkTestSupport.awaitRequests();
    }

    static BaseView top(ContainerActivity activity) {
        return activity.currentPage();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean loading(ContainerActivity activity) {
        // Reads the package-private dialog field directly, which works because this class shares
        // ContainerActivity's package.
        return activity.loadingDialog.isShowing();
    }

    /** Hands a reply to a new callback of the named class, built from its owner as the page builds it. */
    static void reply(String callbackClass, String json, Object... owner) {
        // Any requests the reply triggers are awaited before returning.
        SdkTestSupport.callback(callbackClass, owner).onSuccess(json);
        SdkTestSupport.awaitRequests();
    }
}
