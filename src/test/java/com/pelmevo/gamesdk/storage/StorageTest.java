package com.pelmevo.gamesdk.storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.bean.ShareUser;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.PhoneEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The local accounts: the user table (UserStore) and the shared-accounts file (ShareUserStore). */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private static User user(int uid, String name, String password) {
        User user = new User(1, password, name);
        user.setUid(uid);
        user.setToken("token" + uid);
        return user;
    }

    private static ContainerActivity openLoginPage(Activity game) {
        Intent intent = new Intent(game, ContainerActivity.class).putExtra("intent_type", 1);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        SdkTestSupport.awaitRequests();
        return activity;
    }

    @Test
    public void theLastUserSavedIsTheOneLoadedAtStart() {
        Activity game = SdkTestSupport.initSdk();
        UserStore.getInstance(game).saveUser(user(1, "older", "pw-older"));
        SdkTestSupport.awaitRequests();
        long savedBy = System.currentTimeMillis();
        while (System.currentTimeMillis() == savedBy) {
            Thread.yield(); // the next save is stamped at least a millisecond later
        }
        UserStore.getInstance(game).saveUser(user(2, "newer", "pw-newer"));
        SdkTestSupport.awaitRequests();

        // The game starts again: init loads the last user, and login offers the quick login.
        game = SdkTestSupport.initSdk();
        assertEquals("newer", PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getmName());
        assertEquals("token2", PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().getToken());
        PelmevoGamesApi.getInstance().login();
        assertEquals(2, shadowOf(game).getNextStartedActivity().getIntExtra("intent_type", 0));
    }

    @Test
    public void aSavedPasswordIsReadBackOnTheLoginPage() {
        Activity game = SdkTestSupport.initSdk();
        UserStore.getInstance(game).saveUser(user(5, "player5", "s3cret-pw"));
        SdkTestSupport.awaitRequests();

        ContainerActivity page = openLoginPage(game);
        EditText password = page.findViewById(ResourceUtils.getId(page, "et_login_passwrod_trl"));
        assertEquals("s3cret-pw", password.getText().toString());
    }

    @Test
    public void theSharedAccountsFileKeepsWhatIsWritten() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity game = SdkTestSupport.initSdk();
        ShareUser first = new ShareUser();
        first.setName("player1");
        first.setType(1);
        ShareUserStore.getInstance(game).addShareUser(first);
        SdkTestSupport.awaitThreads("ReadShareUsersTask", "WriteShareUsersTask");
        ShareUser second = new ShareUser();
        second.setName("15112345678");
        second.setType(2);
        ShareUserStore.getInstance(game).addShareUser(second);
        SdkTestSupport.awaitThreads("ReadShareUsersTask", "WriteShareUsersTask");

        // On a first start the SDK reads the file; with no saved user the login page offers the newest.
        game = SdkTestSupport.initSdk();
        SdkTestSupport.awaitThreads("ReadShareUsersTask");
        assertEquals(2, PelmevoGamesApi.getInstance().getmSdkInitHelp().getShareUsers().size());
        assertEquals("player1", PelmevoGamesApi.getInstance().getmSdkInitHelp().getShareUsers().get(1).getName());
        PhoneEditText phone = openLoginPage(game).findViewById(ResourceUtils.getId(game, "et_login_name_trl"));
        assertEquals("15112345678", phone.getPhoneText());
    }
}
