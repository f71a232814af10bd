/*
 * Holds the SDK's request type codes, extra key names, endpoint paths and the mutable host state
 * used to build request URLs. getHostUrl resolves a host on first use by passing baseHost to the
 * object returned by getmCppKey(), then caches both currentHost and its https URL. retryNextHost,
 * which runs under a lock, moves to another host through refreshHost at most MAX_RETRY_COUNT
 * times, and resetRetryCount restores that budget. Every field here is static, so all requests in
 * the process share one current host and one retry counter.
 */
package com.pelmevo.gamesdk.constant;

import android.text.TextUtils;

import com.pelmevo.gamesdk.PelmevoGamesApi;
import com.pelmevo.gamesdk.utils.DebugLog;

public class ApiConstants {

    // ------------------------请求接口类型-----------------------------//
    public static final int TYPE_RETRY_10 = 10;
    /**
     * TYPE_RETRY_11 and TYPE_ACCOUNT share the value 11, and TYPE_RETRY_10 and TYPE_NOTICE share
     * 10, so code that switches on these values cannot tell those pairs apart.
     */
    public static final int TYPE_RETRY_11 = 11;
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_BIND = 3;
    public static final int TYPE_PAY = 5;
    public static final int TYPE_ORDER = 4;
    public static final int TYPE_LOGOUT = 6;
    public static final int TYPE_EXIT = 7;
    public static final int TYPE_BUG_REPORT = 8;
    public static final int TYPE_INIT = 9;
    public static final int TYPE_ACCOUNT=11;
    public static final int TYPE_SHARE = 14;
    public static final int  TYPE_UPDATE=13;
    public static final int TYPE_CHANGE=12;
    //实名验证
    public static final int TYPE_VERIFY=15;
    //注册发送验证码的类型
    public static final int TYPE_CODE=16;

    public static final int TYPE_SWITCH=17;
    public static final int TYPE_SYNC=18;
    public static final int TYPE_REFRESH=19;
    public static final int TYPE_NOTICE=10;
    //刷新礼券详情页
    public static final int TYPE_VOUCHER=20;
    //获取充值地址
    public static final int TYPE_ADDRESS=21;
    public static final String INTENT_TYPE_KEY = "intent_type";

    public static final String PAY_DATA_KEY = "pay_data";

    public static final String SAVE_USER_LIST_KEY = "save_userlits";

    public static final String EMPTY_VALUE = "";
    public static final String VOUCHER_ID_KEY="vocherid";
    public static final String AMOUNT_KEY="amount";
    // -----------------------时间周期------------------------------//
    public static long LAST_REGISTER_CODE_TIME = 0;

    public static long LAST_UPGRADE_CODE_TIME = 0;

    public static long LAST_BIND_CODE_TIME = 0;
    public static long LAST_RECOVERY_CODE_TIME = 0;

    //-----------------------请求接口路径-----------------------------//

    public static String PATH_ACTIVE = "/scada/active";

    public static String PATH_VISITOR_REG = "/oauth2/visitorReg";

    public static String PATH_SEND_REQ = "/oauth2/sendReq";

    public static String PATH_LOGIN = "/oauth2/login";

    public static String PATH_ACCOUNT_REG = "/oauth2/accountReg";

    public static String PATH_SEND_CODE = "/code/sendcode";

    public static String PATH_MOBILE_REG = "/oauth2/mobileReg";

    public static String PATH_REFRESH_TOKEN = "/oauth2/refresh_token";

    public static String PATH_CHECK_CODE = "/code/checkcode";

    public static String PATH_COMMON_SERVICE = "/Common/service";

    public static String PATH_EMPTY = "";

    public static String PATH_ACCOUNT_BIND = "/oauth2/accountBind";

    public static String PATH_MOBILE_BIND = "/oauth2/mobileBind";

    public static String PATH_MOBILE_UNBIND = "/oauth2/mobileUnbind";

    public static String PATH_PAYMENT_CREATE = "/payment/create";

    public static String PATH_PAYMENT_PAY="/payment/pay";

    public static String PATH_USER_CENTER = "/user/userCenter";

    public static String PATH_MY_VOUCHER = "/voucher/myVoucher";

    public static String PATH_MY_ORDER = "/payment/myOrder";

    public static String PATH_USER_MOD = "/user/mod";

    /**
     * Same path string as PATH_USER_MOD; likewise PATH_MOBILE_BIND_ALT below equals
     * PATH_MOBILE_BIND.
     */
    public static String PATH_RESET_PASSWORD = "/user/mod";

    public static String PATH_USER_VERIFY = "/user/verification";

    public static String PATH_LOGOUT = "/oauth2/logout";

    public static String PATH_MOBILE_BIND_ALT = "/oauth2/mobileBind";

    public static String PATH_BUG_DATA = "/scada/bugData";

    public static String PATH_GAME_DATA = "/scada/gameDatav2";

    public static String PATH_ORDER_QUERY = "/payment/orderQuery";

    public static String PATH_USER_DESC="/common/userDesc";

    public static String PATH_ADD_ACCOUNT="/oauth2/addSacount";

    public static String GIFT_CARD_CHECK_URL = "https://api.sdkhost.example/gift/is_get_card";

    public static String baseHost = "";

    public static String currentHost = "";

    public static String currentUrl = "";

    public static int retryCount = 0;

    public static int MAX_RETRY_COUNT = 4;

    public static String getHostUrl() {
        if (TextUtils.isEmpty(currentHost)) {
            currentHost = PelmevoGamesApi.getInstance().getmCppKey().dhost(baseHost);
            currentUrl = buildUrl(currentHost);
        }
        if (TextUtils.isEmpty(currentHost)) {
            currentUrl = buildUrl(baseHost);
        }
        return currentUrl;
    }

    private static String buildUrl(String host) {
        return String.format("https://%s", host);
    }

    /**
     * On the last allowed attempt (retryCount 3 when MAX_RETRY_COUNT is 4), it points currentUrl
     * at baseHost and leaves currentHost unchanged. Otherwise it resolves a first host, or passes
     * the current one so that another can be chosen.
     */
    public static void refreshHost() {
        if (retryCount == MAX_RETRY_COUNT - 1) {
            currentUrl = buildUrl(baseHost);
        } else {
            if (TextUtils.isEmpty(currentHost)) {
                currentHost = PelmevoGamesApi.getInstance().getmCppKey().dhost(baseHost);
                currentUrl = buildUrl(currentHost);
            } else {
                currentHost = PelmevoGamesApi.getInstance().getmCppKey().dhost(baseHost, currentHost);
                currentUrl = buildUrl(currentHost);
            }
        }
      DebugLog.logInfo("重连刷新地址==" + currentUrl);
    }

    /**
     * Synchronized so that concurrent failing requests advance the counter one at a time. With
     * MAX_RETRY_COUNT 4, counts 0 to 3 each refresh and return true, with count 3 landing on
     * baseHost, and count 4 returns false. After the first attempt it also returns false whenever
     * currentHost is empty.
     */
    public static synchronized boolean retryNextHost() {
        if (retryCount >= MAX_RETRY_COUNT) {
            return false;
        }
        if (!TextUtils.isEmpty(currentHost) || retryCount < 1) {
         DebugLog.logInfo("" + retryCount + "");
            refreshHost();
            retryCount++;
            return true;
        } else {
            return false;
        }
    }

    public static void resetRetryCount() {
        retryCount = 0;
    }

}
