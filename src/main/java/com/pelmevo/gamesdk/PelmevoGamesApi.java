/*
 * A singleton that the game calls for init, login, pay, exit and role upload, and that the SDK's
 * pages and callbacks read back for the activity, config, SdkCore, listeners and toast managers.
 * init stores the activity and config, fills in the channel and device id when they are absent,
 * builds the managers and SdkCore, and starts SdkCore's init. login and exit open
 * ContainerActivity with an intent type. pay posts an order and hands off to PayCreateCallback.
 * payBack, called by the pay pages, posts an order query whose result OrderQueryCallback reports
 * to the game.
 */
package com.pelmevo.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelmevo.gamesdk.activity.ContainerActivity;
import com.pelmevo.gamesdk.bean.GameRoleData;
import com.pelmevo.gamesdk.bean.PayData;
import com.pelmevo.gamesdk.bean.SDKConfig;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.crash.CrashHandler;
import com.pelmevo.gamesdk.interfaces.OnGameExitListener;
import com.pelmevo.gamesdk.interfaces.OnInitSdkListener;
import com.pelmevo.gamesdk.interfaces.OnSDKEventListener;
import com.pelmevo.gamesdk.interfaces.PayBackListener;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.utils.AppUtils;
import com.pelmevo.gamesdk.utils.ErrorLogUploader;
import com.pelmevo.gamesdk.utils.RoleDataUploader;
import com.pelmevo.gamesdk.utils.SdkCore;
import com.pelmevo.gamesdk.view.ForcedOfflineDialog;
import com.pelmevo.gamesdk.view.floatwindow.FloatingManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's entry to the SDK, and the state the SDK pages share. init must run first, on the
 * main thread, because the request and storage handlers are created by the first calls.
 */
public class PelmevoGamesApi implements PayBackListener {

    private static final String SDK_VER = "1.0.0";

    /**
     * Holds the one instance. Its state lives as long as the process and is replaced field by
     * field on each init.
     */
    private static PelmevoGamesApi instance;

    /**
     * The activity passed to the last init. Every page start, toast and dialog uses it as its
     * context.
     */
    private Activity mActivity;
    private SDKConfig mSdkConfig;
    private SdkCore mSdkCore;
    /**
     * Set by the game. Every shown reader checks it for null, so events are dropped without notice
     * until it is set.
     */
    private OnSDKEventListener onSDKEventListener;
    private OnGameExitListener mOnGameExitListener;
    private TopFloatviewManager mTopFloatviewManager;
    private BottomFloatviewManager mBottomFloatviewManager;
    private CppKey mCppKey = new CppKey();

    private PelmevoGamesApi() {
    }

    /**
     * Makes the instance on the first call and returns the same one on every later call.
     */
    public static PelmevoGamesApi getInstance() {
        if (instance == null) {
            instance = new PelmevoGamesApi();
        }
        return instance;
    }

    /**
     * The result comes to listener: 9 on success, 16 on failure.
     */
    public void init(Activity activity, SDKConfig config, OnInitSdkListener listener) {
        mActivity = activity;
        mSdkConfig = config;
        // The config is changed in place, so a channel id or IMEI filled in here is seen by anyone
        // else holding the same SDKConfig.
        if (TextUtils.isEmpty(config.getChannelId())) {
            // The JJYCHANNEL meta-data first, then the APK's META-INF/channel entry ("" if none).
            String channel = AppUtils.getChannelFromMetaData(activity);
            config.setChannelId(TextUtils.isEmpty(channel) ? AppUtils.getChannelFromApk(activity) : channel);
        }
        if (TextUtils.isEmpty(config.getIMEI())) {
            // getDeviceId needs READ_PHONE_STATE, which an app targeting API 29 or later cannot use.
            config.setIMEI(AppUtils.getDeviceUniqueId(activity));
        }
        // Installed once: a second init would make CrashHandler pass crashes on to itself.
        if (CrashHandler.getInstance().context == null) {
            CrashHandler.getInstance().init(activity.getApplicationContext());
        }
        // The managers and SdkCore are rebuilt on every init and bound to the new activity.
        // Anything still holding the old ones keeps the old activity.
        mTopFloatviewManager = new TopFloatviewManager(activity);
        mBottomFloatviewManager = new BottomFloatviewManager(activity);
        mSdkCore = new SdkCore(activity);
        mSdkCore.init(config, listener);
        // The crash log CrashHandler wrote in an earlier run is sent now; it is deleted once sent.
        try {
            // An IOException from the upload is only printed, so init still finishes.
            ErrorLogUploader.uploadErrorLog(activity);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setOnSDKEventListener(OnSDKEventListener listener) {
        onSDKEventListener = listener;
    }

    public void setOnGameExitListener(OnGameExitListener listener) {
        mOnGameExitListener = listener;
    }

    /**
     * Quick login for the last user when one is stored, otherwise the login page.
     */
    public void login() {
        // Reads mSdkCore, so init must have run first. With no stored user the type is 1.
        startContainer(mSdkCore.getCurrentUser() != null ? 2 : 1);
    }

    /**
     * Creates the order; PayCreateCallback then opens the pay pages.
     */
    public void pay(PayData payData) {
        // Each PayData getter fills one form key. No field is checked here.
        Map<String, String> params = new HashMap<>();
        params.put("amount", payData.getAmount());
        params.put("cporder", payData.getCporder());
        params.put("extra", payData.getExtra());
        params.put("item_id", payData.getItem_id());
        params.put("item_name", payData.getItem_name());
        params.put("role_id", payData.getRole_id());
        params.put("sid", payData.getSid());
        params.put("uid", payData.getUid());
        // The reply arrives at PayCreateCallback, which keeps this instance for its toasts and for
        // starting the page.
        NetworkManager.getInstance().post(ApiConstants.PATH_PAYMENT_CREATE, params, null, new PayCreateCallback(this));
    }

    /**
     * The answer comes through the OnGameExitListener.
     */
    public void exit() {
        // Like login, this only starts ContainerActivity and returns nothing here.
        startContainer(11);
    }

    public void uploadRoleData(GameRoleData data) {
        RoleDataUploader.uploadRoleData(data);
    }

    /**
     * Every container page starts from mActivity, the activity given to init, with the type passed
     * in the intent_type extra.
     */
    private void startContainer(int intentType) {
        Intent intent = new Intent(mActivity, ContainerActivity.class);
        intent.putExtra("intent_type", intentType);
        mActivity.startActivity(intent);
    }

    /**
     * A pay page has finished without a result of its own, so the order is queried.
     */
    @Override
    public void payBack(String orderid, String cporder) {
        // cporder is also handed to OrderQueryCallback, because the event sent to the game carries
        // the game's order number.
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderid);
        params.put("cporder", cporder);
        NetworkManager.getInstance().post(ApiConstants.PATH_ORDER_QUERY, params, null, new OrderQueryCallback(this, cporder));
    }

    public void toastShow(String msg) {
        // Uses the init activity as its context, so init must have run first.
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The gift dot of the float menu shows while the server names a gift page.
     */
    public void refreshHint() {
        // A null or empty gift url hides the dot, and any other text shows it.
        FloatingManager.getInstance(mActivity).setGiftHintShown(!TextUtils.isEmpty(mSdkConfig.getGifturl()));
    }

    /**
     * The account was logged in elsewhere. OK logs this one out.
     */
    public void forcedOffline(String reason) {
        // The reason text is shown as given. The logout itself waits for
        // ForcedOfflineCallback.onOk.
        ForcedOfflineDialog dialog = new ForcedOfflineDialog(mActivity);
        dialog.setMessage(reason);
        dialog.setCallback(new ForcedOfflineCallback(this));
        dialog.show();
    }

    /**
     * Returns the SdkCore built by init, or null before init.
     */
    public SdkCore getmSdkInitHelp() {
        return mSdkCore;
    }

    public SDKConfig getmSdkConfig() {
        return mSdkConfig;
    }

    public OnSDKEventListener getOnSDKEventListener() {
        return onSDKEventListener;
    }

    public OnGameExitListener getmOnGameExitListener() {
        return mOnGameExitListener;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public TopFloatviewManager getmTopFloatviewManager() {
        return mTopFloatviewManager;
    }

    public BottomFloatviewManager getmBottomFloatviewManager() {
        return mBottomFloatviewManager;
    }

    public CppKey getmCppKey() {
        return mCppKey;
    }

    public String getSDK_VER() {
        return SDK_VER;
    }
}
