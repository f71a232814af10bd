/*
 * Tests the account storage that survives a restart: UserStore's saved users and ShareUserStore's
 * shared-accounts file. Each test calls SdkTestSupport.initSdk, writes through the stores and
 * waits for their background work with awaitRequests or awaitThreads. It then calls initSdk again
 * to act as a new start and checks what the SDK and the login page (intent_type 1) read back.
 * Writes and loads run off the test thread, so every check follows a wait.
 */
package com.pelmevo.gamesdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.SdkTestSupport;
import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.bean.ShareUser;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.PhoneEditText;
import com.pelmevo.gamesdk.view.UserListPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** The local accounts: the user table (UserStore) and the shared-accounts file (ShareUserStore). */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Builds a usertype 1 user whose token is token plus the uid, so a loaded user shows which
     * save it came from: uid 2 gives token2.
     */
    private static User user(int uid, String name, String password) {
        User user = new User(1, password, name);
        user.setUid(uid);
        user.setToken("token" + uid);
        return user;
    }

    /**
     * Opens the login page and waits for the requests it starts, so its fields are filled before a
     * test reads them.
     */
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
        // With a saved user, login starts the container with intent_type 2 rather than 1.
        assertEquals(2, shadowOf(game).getNextStartedActivity().getIntExtra("intent_type", 0));
    }

    @Test
    public void aSavedPasswordIsReadBackOnTheLoginPage() {
        Activity game = SdkTestSupport.initSdk();
        UserStore.getInstance(game).saveUser(user(5, "player5", "s3cret-pw"));
        SdkTestSupport.awaitRequests();

        ContainerActivity page = openLoginPage(game);
        EditText password = page.findViewById(ResourceUtils.getId(page, "et_login_passwrod_trl"));
        // The saved password s3cret-pw is read back as typed and refills the login page's password
        // field.
        assertEquals("s3cret-pw", password.getText().toString());
    }

    @Test
    public void theSharedAccountsFileKeepsWhatIsWritten() {
        // External storage is marked mounted before anything is written to the shared file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity game = SdkTestSupport.initSdk();
        ShareUser first = new ShareUser();
        first.setName("player1");
        first.setType(1);
        ShareUserStore.getInstance(game).addShareUser(first);
        // Each add works on the named read and write threads. Waiting for both before the second
        // add keeps the two adds from overlapping.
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
        // The newest entry comes first: the phone account added second is at index 0, and player1
        // is at 1.
        assertEquals("player1", PelmevoGamesApi.getInstance().getmSdkInitHelp().getShareUsers().get(1).getName());
        ContainerActivity page = openLoginPage(game);
        PhoneEditText phone = page.findViewById(ResourceUtils.getId(game, "et_login_name_trl"));
        // With no saved user, the login page fills its phone field with the newest shared account.
        assertEquals("15112345678", phone.getPhoneText());

        // a user added to the list shows in place of the shared accounts
        UserListPanel panel = (UserListPanel) SdkTestSupport.get(((Stack<?>) SdkTestSupport.get(page, "pageStack")).peek(), "userListPopup");
        // Adding a user to the panel makes the list show that user alone, one row, in place of the
        // two shared accounts.
        User added = user(3, "player3", "pw3");
        panel.addUser(added);
        ListView list = page.findViewById(ResourceUtils.getId(game, "listv_login_userlist_trl"));
        assertEquals(1, list.getAdapter().getCount());
        assertSame(added, list.getAdapter().getItem(0));
    }

    @Test
    public void anUpdateRightAfterASaveIsKept() {
        Activity game = SdkTestSupport.initSdk();
        UserStore store = UserStore.getInstance(game);
        // Each save is followed at once by a token update for the same uid. All twenty users must
        // load with their fresh token, so no update may be lost or overtaken by the save queued
        // before it.
        for (int uid = 1; uid <= 20; uid++) {
            store.saveUser(user(uid, "player" + uid, "pw"));
            User refreshed = user(uid, "player" + uid, "pw");
            refreshed.setToken("fresh" + uid);
            store.updateUserToken(refreshed);
        }
        List<User> loaded = new ArrayList<>();
        // loadUsers hands the users to the callback in the background; the wait lets it finish
        // before the size is checked.
        store.loadUsers(loaded::addAll);
        SdkTestSupport.awaitRequests();
        assertEquals(20, loaded.size());
        for (User user : loaded) {
            assertEquals("fresh" + user.getUid(), user.getToken());
        }
    }
}
