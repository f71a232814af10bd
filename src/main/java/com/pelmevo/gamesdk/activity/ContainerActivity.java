/*
 * Hosts the SDK's login, registration and account pages on the BaseActivity page stack, choosing
 * the first page from the "intent_type" extra in onCreate. Page callbacks call back into this
 * activity to push further pages, go back, or hand over a logged-in user. handleLoginResult picks
 * a sub-account, then either shows a page to choose one or runs onLoginSuccess. onLoginSuccess
 * updates the SDK login state, notifies the game, shows the welcome banner and floating ball,
 * remembers the account and closes all pages. The activity also shows a loading dialog during
 * ResultListener work, and after request 101 returns OK it reopens payment for the pending order.
 */
package com.pelmevo.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.bean.Order;
import com.pelmevo.gamesdk.bean.ShareUser;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.bean.User.ChildUser;
import com.pelmevo.gamesdk.constant.ISDKEventCode;
import com.pelmevo.gamesdk.constant.JConstant;
import com.pelmevo.gamesdk.interfaces.OnSDKEventListener;
import com.pelmevo.gamesdk.interfaces.ResultListener;
import com.pelmevo.gamesdk.interfaces.listener.IRegisterListener;
import com.pelmevo.gamesdk.interfaces.view.AutonymListener;
import com.pelmevo.gamesdk.interfaces.view.LoginListener;
import com.pelmevo.gamesdk.interfaces.view.LogoutCloseListener;
import com.pelmevo.gamesdk.interfaces.view.GiftListener;
import com.pelmevo.gamesdk.mvc.view.AddChildView;
import com.pelmevo.gamesdk.mvc.view.AgreementView;
import com.pelmevo.gamesdk.mvc.view.AutonymView;
import com.pelmevo.gamesdk.mvc.view.BigUserSucceedView;
import com.pelmevo.gamesdk.mvc.view.GameExitView;
import com.pelmevo.gamesdk.mvc.view.GiftView;
import com.pelmevo.gamesdk.mvc.view.LoginView;
import com.pelmevo.gamesdk.mvc.view.LogoutView;
import com.pelmevo.gamesdk.mvc.view.QuickLoginView;
import com.pelmevo.gamesdk.mvc.view.UserUpgradeView;
import com.pelmevo.gamesdk.storage.ShareUserStore;
import com.pelmevo.gamesdk.utils.ResourceUtils;
import com.pelmevo.gamesdk.view.LoadingDialog;
import com.pelmevo.gamesdk.view.floatwindow.FloatingManager;

import java.util.List;

/**
 * The entry Activity of login and registration
 */
public class ContainerActivity extends BaseActivity implements ResultListener {

    /**
     * Created in onCreate, so onLoadStart, onFinish and onDestroy need the activity to have been
     * created first.
     */
    LoadingDialog loadingDialog;
    /**
     * These four callbacks are built once per activity and reused each time their page is shown;
     * the other pages get a new callback every time.
     */
    LoginListener loginListener = new LoginPageCallback(this);// login page listener
    IRegisterListener registerListener = new AccountRegisterPageCallback(this);
    GiftListener giftListener = new GiftPageCallback(this);// gift page listener
    AutonymListener autonymListener = new AutonymPageCallback(this);// real-name page listener
    /**
     * Read from the "pay_data" extra only for intent type 19, then used by onActivityResult to
     * restart payment.
     */
    Order order;
    /**
     * Static, so a listener set before launch is shared by every instance of this activity and
     * outlives it.
     */
    static LogoutCloseListener logoutListener;

    /**
     * Sends an event of type 2 with the given code to the game
     *
     * @param code
     */
    void sendEvent(int code) {
        // Callback game event
        OnSDKEventListener onSDKEventListener = PelmevoGamesApi.getInstance().getOnSDKEventListener();
        // Nothing is sent if the game has registered no listener; the code travels in the bundle
        // under JConstant.CODE.
        if (onSDKEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(JConstant.CODE, code);
            onSDKEventListener.onEvent(ISDKEventCode.CODE_LOGIN_FAIL, bundle);
        }
    }

    /**
     * Sets the logout listener
     *
     * @param listener
     */
    public static void setLogoutListener(LogoutCloseListener listener) {
        logoutListener = listener;
    }

    /**
     * On successful login
     *
     * @param user
     */
    void onLoginSuccess(User user) {

        // Login state is updated before the game is notified, so the game sees the login done
        // when it handles the event.
        PelmevoGamesApi.getInstance().getmSdkInitHelp().loginPending = false;
        // Login is complete
        PelmevoGamesApi.getInstance().getmSdkInitHelp().setLoginInProgress(true);

        // Success login to the game Activity to convey information
        OnSDKEventListener onSDKEventListener = PelmevoGamesApi.getInstance().getOnSDKEventListener();
        // When this value is 1, sub-accounts are on: the id sent to the game is the last child's
        // suid instead of the main uid, and that child's id is saved. This needs
        // getLastChildUser() to be set, which handleLoginResult does before calling here.
        int openSubUser = PelmevoGamesApi.getInstance().getmSdkConfig().getOpensuser();
        if (onSDKEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(JConstant.CODE, user.code);
            bundle.putString(JConstant.USERKEY, openSubUser == 1 ? user.getLastChildUser().getSuid() + "" : user.getUid() + "");
            bundle.putString(JConstant.TOKENKEY, user.getToken());
            onSDKEventListener.onEvent(ISDKEventCode.CODE_LOGIN_SUCCESS, bundle);
        }

        // User types above 1 are shown by mobile number and others by name; the saved account at
        // the end of this method uses the same rule.
        PelmevoGamesApi.getInstance().getmTopFloatviewManager().showWelcome(user.getUserType() > 1 ? user.getMobile() : user.getmName(), user.getUserType());

        // Enable the hover ball
        Activity activity = PelmevoGamesApi.getInstance().getmActivity();
        // The floating ball is attached to the game's activity, because this activity is about to
        // close.
        FloatingManager.getInstance(activity).show();

        FloatingManager.getInstance(activity).updateState(user.getUserType());

        PelmevoGamesApi.getInstance().refreshHint();

        // Remember the subaccount of this login
        if (openSubUser == 1) {
            // Stored in the "trl" preferences under "childid", where handleLoginResult reads it on
            // the next login to preselect this child. commit() writes synchronously.
            SharedPreferences preferences = this.getSharedPreferences("trl", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("childid", user.getLastChildUser().getSuid());
            editor.commit();
        }

        // Close pages into the game
        closeAll();
        clearFirstRunFlag();

        // Accounts of user type 0 are not added to the shared account store.
        if (user.getUserType() != 0) { // Save the account
            ShareUser shareUser = new ShareUser();
            shareUser.setName(user.getUserType() > 1 ? user.getMobile() : user.getmName());
            shareUser.setType(user.getUserType());
            ShareUserStore userStore = ShareUserStore.getInstance(this);
            userStore.addShareUser(shareUser);
        }
    }

    private void handleIntent() {

        // A missing extra defaults to 0, which matches no branch, so no page is shown.
        int intentType = getIntent().getIntExtra("intent_type", 0);
        if (intentType == 1) {// Return Login Page
            showHomePanel();
        } else if (intentType == 2) {// Return quick login page
            showQuickLoginPanel();
        } else if (intentType == 3) {// Return logout page
            showLogoutPanel();
        } else if (intentType == 14) {// Return account upgrade page
            showUpgradePanel();
        } else if (intentType == 11) {// Return exit page
            showExitPanel();
        } else if (intentType == 18) {// Return gift page
            showGiftPanel();
        } else if (intentType == 19) {// Return real-name page
            // Only type 19 carries an order; onActivityResult needs it later to reopen payment.
            order = (Order) getIntent().getSerializableExtra("pay_data");
            showAutonymPanel();
        }
    }

    private void clearFirstRunFlag() {
        // Starts a new thread on every call.
        new FirstRunSaveThread(this).start();
    }

    final void showAgreementPanel() {
        AgreementView agreementView = new AgreementView(this, new AgreementPageCallback(this));
        pushPage(agreementView);
        Animation animation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_rightin"));
        // The animation is set after the page is pushed, so the new page slides in from the right;
        // every show*Panel method follows this pattern.
        agreementView.getRootView().setAnimation(animation);
    }

    final void goBack() {
        // Both the back button and the back key come through here, so popPage decides every back
        // action.
        popPage();
    }

    public void handleLoginResult(User user) {
        // The user is stored on the init helper before a sub-account is chosen.
        PelmevoGamesApi.getInstance().getmSdkInitHelp().setUser(user);
        List<ChildUser> childUsers = user.getChildUsers();

        SharedPreferences preferences = getSharedPreferences("trl", MODE_PRIVATE);
        String strChildid = preferences.getString("childid", null);
        ChildUser wChildUser = null;
        // A null or empty child list selects no child. With one child, it is picked only if its
        // status is 1. With several, a child is picked only if its suid equals the saved "childid"
        // and its status is 1. For example, children A and B, both status 1, with saved id "B"
        // gives B; with no saved id, none is picked.
        if (childUsers != null && childUsers.size() > 0) {
            if (childUsers.size() == 1) {// Only one subaccount determines whether or not freeze
                for (ChildUser childUser : childUsers) {
                    if (childUser.getStatus() == 1) {
                        wChildUser = childUser;
                        break;
                    }
                }
            } else if (childUsers.size() > 1 && !TextUtils.isEmpty(strChildid)) {// There are multiple subaccounts if there is a subaccount recently logged into the select
                for (ChildUser childUser : childUsers) {
                    if (strChildid.equals(childUser.getSuid()) && childUser.getStatus() == 1) {
                        wChildUser = childUser;
                        break;
                    }
                }
            }
        }

        // With sub-accounts off, login goes ahead even with no child. With them on and no child
        // picked, the player chooses on a BigUserSucceedView; otherwise login uses the chosen
        // child.
        if (PelmevoGamesApi.getInstance().getmSdkConfig().getOpensuser() != 1) {// Subaccount Off
            PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().setLastChildUser(wChildUser);
            // Successful login
            onLoginSuccess(PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser());
        } else if (wChildUser == null) {
            BigUserSucceedView bigUserSucceedView = new BigUserSucceedView(this, new BigUserPageCallback(this), this);
            pushPage(bigUserSucceedView);
            Animation animation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_rightin"));
            bigUserSucceedView.getRootView().setAnimation(animation);
        } else {
            PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser().setLastChildUser(wChildUser);
            // Successful login
            onLoginSuccess(PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser());
        }
    }

    @Override
    public void onResult(String msg) {
        // Messages from page work are shown as a toast.
        PelmevoGamesApi.getInstance().toastShow(msg);
    }

    /*
     * (non-Javadoc)
     *
     * Show login page
     */
    public void showHomePanel() {
        LoginView loginView = new LoginView(this, loginListener, this);
        pushPage(loginView);
        Animation animation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_rightin"));
        loginView.getRootView().setAnimation(animation);
    }

    /*
     * (non-Javadoc)
     *
     * Show Subaccount Page
     */
    public void showAddChildPanel() {
        AddChildView addChildView = new AddChildView(this, new ChildUserResultCallback(this), this);
        pushPage(addChildView);
        Animation animation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_rightin"));
        addChildView.getRootView().setAnimation(animation);
    }

    /*
     * (non-Javadoc)
     * <p>
     * Display logout
     */
    public void showLogoutPanel() {
        LogoutView logoutView = new LogoutView(this, new LogoutPageCallback(this), this);
        pushPage(logoutView);
        Animation animation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_rightin"));
        logoutView.getRootView().setAnimation(animation);
    }

    /*
     * (non-Javadoc)
     * <p>
     * Display account upgrade
     */
    public void showUpgradePanel() {
        UserUpgradeView userUpgradeView = new UserUpgradeView(this, new UserUpgradePageCallback(this), this);
        pushPage(userUpgradeView);
        Animation animation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_rightin"));
        userUpgradeView.getRootView().setAnimation(animation);
    }


    /*
     * (non-Javadoc)
     * <p>
     * Show quick login page
     */
    public void showQuickLoginPanel() {
        // Shown without pushing, so when it is opened through intent type 2 the stack is empty and
        // popPage ignores back.
        QuickLoginView quickLoginView = new QuickLoginView(this, new QuickLoginPageCallback(this), PelmevoGamesApi.getInstance().getmSdkInitHelp().getCurrentUser(), this);
        showPage(quickLoginView);
        Animation animation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_rightin"));
        quickLoginView.getRootView().setAnimation(animation);
    }

    /*
     * (non-Javadoc)
     * <p>
     * Show exit page
     */
    public void showExitPanel() {
        // Shown without pushing, like the quick login page.
        GameExitView gameExitView = new GameExitView(this, new ExitCallback(this));
        // As with quick login, the stack stays empty when this is opened through intent type 11,
        // so the back key leaves the exit page in place.
        showPage(gameExitView);
        Animation animation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_rightin"));
        gameExitView.getRootView().setAnimation(animation);
    }

    /*
     * (non-Javadoc)
     * <p>
     * Display gift page
     */
    public void showGiftPanel() {
        GiftView giftView = new GiftView(this, giftListener, this);
        pushPage(giftView);
        Animation animation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_rightin"));
        giftView.getRootView().setAnimation(animation);
    }

    /**
     * Display real-name choice
     */
    public void showAutonymPanel() {
        AutonymView autonymView = new AutonymView(this, autonymListener, this);
        pushPage(autonymView);
        Animation animation = AnimationUtils.loadAnimation(this, ResourceUtils.getAnimId(this, "trl_rightin"));
        autonymView.getRootView().setAnimation(animation);
    }

    @Override
    public void onLoadStart() {
        // Shown only if not already visible, so overlapping starts don't stack dialogs.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 with RESULT_OK does anything: the pages close, and if an order was
        // saved, PayActivity is started with intent_type 5 and that order.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                // Close the pages and reopen the payment of the pending order
                closeAll();

                if (order != null) {
                    Intent intent = new Intent(ContainerActivity.this, PayActivity.class);
                    // The pay listener is set on PayActivity before the activity is started.
                    PayActivity.setPayListener(PelmevoGamesApi.getInstance());
                    intent.putExtra("intent_type", 5);
                    intent.putExtra("pay_data", order);
                    ContainerActivity.this.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and the no-title feature are requested before super.onCreate and before
        // any page sets content, because requestWindowFeature must come before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onCreate(savedInstanceState);
        // The dialog exists before handleIntent builds the first page, so that page can already
        // trigger onLoadStart.
        loadingDialog = new LoadingDialog(this);
        handleIntent();// Executes the intent corresponding to the page
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window doesn't outlive the activity.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Consuming the key stops the default back handling from finishing the activity;
            // popPage decides instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
