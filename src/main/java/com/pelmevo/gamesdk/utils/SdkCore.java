/*
 * Holds the SDK session state: the current user, shared users, the two init listeners, the loading
 * dialog and the login and config flags. init shows the dialog and asks UserStore for the latest
 * user. UserListCallbackImpl then sets currentUser and calls reportDeviceInfo. The reply goes to
 * InitRequestCallback, which dismisses the dialog, sets configLoaded and notifies the listeners.
 * Because those callbacks write the package-private fields directly, they must stay in this
 * package. An event listener only hears the init result if it is set before that reply arrives.
 */
package com.pelmevo.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelmevo.gamesdk.bean.SDKConfig;
import com.pelmevo.gamesdk.bean.ShareUser;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constant.ApiConstants;
import com.pelmevo.gamesdk.interfaces.OnInitSdkListener;
import com.pelmevo.gamesdk.network.NetworkManager;
import com.pelmevo.gamesdk.storage.ShareUserStore;
import com.pelmevo.gamesdk.storage.UserStore;
import com.pelmevo.gamesdk.view.LoadingDialog;

import java.util.List;
import java.util.Map;

public class SdkCore {
    /**
     * Changed only through setLoginInProgress; nothing in this class sets it to true.
     */
    private boolean loginInProgress = false;     // 登录是否正在进行中
    private boolean configLoaded = false;        // 标记接口信息是否已加载完成
    Context context;
    User currentUser;                            // 当前用户信息
    List<ShareUser> shareUsers;
    LoadingDialog loadingDialog;
    OnInitSdkListener initListener;
    OnInitSdkListener eventListener;
    public boolean isFirstIn;
    public boolean isAgreed;
    public boolean loginPending;
    public boolean initialized;
    public boolean loginFailed;

    public SdkCore(Context context) {
        this.context = context;
        this.loadingDialog = new LoadingDialog(context);
    }

    private void checkFirstIn() {
        SharedPreferences sp = context.getSharedPreferences("PelmeVo", Context.MODE_PRIVATE);
        // "first_in" defaults to true, and nothing in this class writes it back, so shared users
        // are loaded on every run until other code stores false.
        isFirstIn = sp.getBoolean("first_in", true);
        if (isFirstIn) {
            ShareUserStore.getInstance(context).loadShareUsers(new FirstInCallback(this));
        }
    }

    /**
     * 加载上次登录用户列表
     */
    private void loadUserList() {
        UserStore.getInstance(context).loadLatestUser(new UserListCallbackImpl(this));
    }

    /**
     * 获取当前登录用户信息
     *
     * @return User
     */
    public User getCurrentUser() {
        return currentUser;
    }

    public void setUser(User user) {
        this.currentUser = user;
    }

    public User updateUser(User user) {
        // When the incoming user has an empty name and a user is already current, only the secret,
        // token and child users are copied onto the existing object. Otherwise the incoming object
        // replaces it. A null user throws here.
        if (TextUtils.isEmpty(user.getmName()) && currentUser != null) {
            currentUser.setSecrect(user.getSecrect());
            currentUser.setToken(user.getToken());
            currentUser.setChildUsers(user.getChildUsers());
        } else {
            currentUser = user;
        }
        return currentUser;
    }

    /**
     * 初始化游戏SDK
     *
     * @param config
     * @param listener
     */
    public void init(SDKConfig config, final OnInitSdkListener listener) {

        this.initListener = listener;
        // The dialog is dismissed by InitRequestCallback, so it stays up until the device report
        // gets a reply.
        loadingDialog.show();

        loadUserList();
        checkFirstIn();
    }

    /**
     * 设置初始化监听
     *
     * @param listener
     */
    public void setEventListener(final OnInitSdkListener listener) {
        eventListener = listener;
    }

    /**
     * 上报设备信息
     *
     * @param paramsMap
     */
    public void reportDeviceInfo(Map<String, String> paramsMap) {
        // The reply decides the init result, so this must run once per init for the listeners to
        // be told.
        NetworkManager.getInstance().post(ApiConstants.PATH_ACTIVE, paramsMap, null, new InitRequestCallback(this));
    }

    public void setConfigLoaded(boolean configLoaded) {
        this.configLoaded = configLoaded;
    }

    public List<ShareUser> getShareUsers() {
        return shareUsers;
    }


    public void updateUserInfo(User user) {
        // currentUser must be non-null. Seven fields are copied, including uid and mobile, which
        // updateAccount leaves alone.
        currentUser.setMobile(user.getMobile());
        currentUser.setUserType(user.getUserType());
        currentUser.setmName(user.getmName());
        currentUser.setSecrect(user.getSecrect());
        currentUser.setmPass(user.getmPass());
        currentUser.setToken(user.getToken());
        currentUser.setUid(user.getUid());
    }

    public void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }

    public User updateAccount(User user) {
        // Copies only password, secret, token, name and user type, and returns the same
        // currentUser object. It needs a current user.
        currentUser.setmPass(user.getmPass());
        currentUser.setSecrect(user.getSecrect());
        currentUser.setToken(user.getToken());
        currentUser.setmName(user.getmName());
        currentUser.setUserType(user.getUserType());
        return currentUser;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    public void clearUser() {
        this.currentUser = null;
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }
}
