/*
 * A minimal host Activity that registers itself as the SDK's event, exit and init listener, then
 * drives login, role upload, pay and exit through the SDK's singleton facade. The SDK answers
 * through three overloaded onEvent methods: init results to onEvent(int, int), account and pay
 * events to onEvent(int, Bundle), and exit choices to onEvent(int). Each answer becomes one line
 * in received, which the Robolectric runs match against exact strings. uid links the steps: it is
 * set by the login event and then used by the role upload and by every payment.
 */
package com.android.lmcq.jjy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.GameRoleData;
import com.pelmevo.gamesdk.bean.PayData;
import com.pelmevo.gamesdk.bean.SDKConfig;
import com.pelmevo.gamesdk.constant.JConstant;
import com.pelmevo.gamesdk.interfaces.OnGameExitListener;
import com.pelmevo.gamesdk.interfaces.OnInitSdkListener;
import com.pelmevo.gamesdk.interfaces.OnSDKEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An example game: the host's part of the SDK and no more. It inits the SDK with its config and
 * listeners, logs in, uploads its role once logged in, pays, and asks the SDK before it exits.
 * It prints what it receives.
 */
public class ExampleGameActivity extends Activity implements OnInitSdkListener, OnSDKEventListener, OnGameExitListener {

    /** Everything the game received, in order, as printed. */
    public final List<String> received = new ArrayList<>();
    /**
     * Set from the login event's Bundle. It is null until a login has arrived, so a payment made
     * before login carries a null uid.
     */
    String uid;
    /**
     * Counts purchases so that each pay call gets its own cporder: the first is game-order-1, the
     * second game-order-2.
     */
    int orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView screen = new TextView(this);
        screen.setText("Example game");
        setContentView(screen);

        PelmevoGamesApi api = PelmevoGamesApi.getInstance();
        // Both listeners are registered before init is called.
        api.setOnSDKEventListener(this);
        api.setOnGameExitListener(this);
        SDKConfig config = new SDKConfig();
        config.setAppid("1001");
        // Channel id and device id are left empty: the SDK fills them.
        api.init(this, config, this);
    }

    /** The login button of the game's title screen. */
    public void login() {
        PelmevoGamesApi.getInstance().login();
    }

    /** Buys 60 gems for 6 yuan. */
    public void buyGems() {
        PayData payData = new PayData();
        payData.setUid(uid);
        payData.setSid("s1");
        payData.setRole_id("r9");
        // 600 stands for the 6 yuan of the doc comment, so the amount is in hundredths of a yuan,
        // passed as a string.
        payData.setAmount("600");
        // Pre-increment, so numbering starts at 1, not 0.
        payData.setCporder("game-order-" + (++orders));
        payData.setItem_id("gems60");
        payData.setItem_name("60 gems");
        // An empty string, not null, is passed as the extra.
        payData.setExtra("");
        PelmevoGamesApi.getInstance().pay(payData);
    }

    @Override
    public void onBackPressed() {
        // The SDK's exit page asks the player; the answer comes to onEvent(int).
        PelmevoGamesApi.getInstance().exit();
    }

    /** Init result: 9 on success, 16 on failure. */
    @Override
    public void onEvent(int code, int type) {
        // Any type other than 9 prints as failed, not only 16.
        print("init: code " + code + ", type " + type + (type == 9 ? " (ready)" : " (failed)"));
    }

    /** Login (1), login failure (2), pay done (4) or cancelled (5), logout (8), sub-account (19). */
    @Override
    public void onEvent(int type, Bundle bundle) {
        StringBuilder line = new StringBuilder("event " + type);
        if (bundle != null) {
            // Keys are sorted through a TreeSet, so the printed order does not depend on the
            // Bundle. The exact-string checks in the run rely on this, e.g. "event 1, code 0,
            // token …, user_uid 7".
            for (String key : new java.util.TreeSet<>(bundle.keySet())) {
                line.append(", ").append(key).append(' ').append(bundle.get(key));
            }
        }
        print(line.toString());
        // A login event is expected to carry a Bundle holding the user key. The uid read here
        // feeds the role upload at once and every later payment.
        if (type == 1) {
            uid = bundle.getString(JConstant.USERKEY);
            uploadRole();
        }
    }

    /** Exit page: 6 closed (keep playing), 7 confirmed (quit). */
    @Override
    public void onEvent(int type) {
        print("exit: " + type + (type == 7 ? " (quitting)" : " (playing on)"));
        // Only 7 finishes the activity; 6 leaves the game running.
        if (type == 7) {
            finish();
        }
    }

    /** The game enters its server with a role, and tells the SDK. */
    void uploadRole() {
        GameRoleData role = new GameRoleData();
        role.setUid(uid);
        role.setSid("s1");
        role.setSname("Server 1");
        role.setRole_id("r9");
        role.setRole_name("Hero");
        role.setRole_level(12);
        role.setRole_ctime(1700000000L);
        PelmevoGamesApi.getInstance().uploadRoleData(role);
        // Printed as soon as the call returns, not after a reply; the SDK only logs the upload's
        // result.
        print("role uploaded: Hero, level 12");
    }

    void print(String line) {
        received.add(line);
        // The [game] prefix sets these lines apart from the run's other printed output.
        System.out.println("[game] " + line);
    }
}
