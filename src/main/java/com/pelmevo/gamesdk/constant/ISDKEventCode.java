/*
 * Integer event codes for login, payment, exit, logout, initialization, sync and account-switch
 * outcomes. The values are not contiguous, since 3 and 10 to 15 are absent, so they cannot index
 * an array directly.
 */
package com.pelmevo.gamesdk.constant;

public final class ISDKEventCode {


    /**
     * 登录成功
     */
    public static final int CODE_LOGIN_SUCCESS = 1;
    /**
     * 登录失败
     */
    public static final int CODE_LOGIN_FAIL = 2;
    /**
     * 支付完成
     */
    public static final int CODE_PAY_COMPLETE = 4;
    /**
     * 支付取消
     */
    public static final int CODE_PAY_CANCEL = 5;
    /**
     * 退出
     */
    public static final int CODE_EXIT_CANCEL = 6;
    /**
     * Exit confirmed; paired with CODE_EXIT_CANCEL above.
     */
    public static final int CODE_EXIT_SUCCESS = 7;
    /**
     * 注销成功
     */
    public static final int CODE_LOGOUT = 8;
    /**
     * 初始化成功
     */
    public static final int CODE_INIT_SUCCESS = 9;

    /**
     * 同步成功
     */
    public static final int CODE_SYNC_SUCESS = 17;
    /**
     * 同步失败
     */
    public static final int CODE_SYNC_FAIL = 18;

    /**
     * 初始化失败
     */
    public static final int CODE_INIT_FALL = 16;

    /**
     * 退出当前账号，并且需要登录
     */
    public static final int CODE_SWITCH=19;

}
