/*
 * Holds a debug switch, on by default, and the key names used to pass user id, token, order id and
 * code values.
 */
package com.pelmevo.gamesdk.constant;

public class JConstant {

    public static boolean DEBUG = true;
    // 下面是传递参数字段
    public static String USERKEY = "user_uid";

    public static String TOKENKEY = "token";
    public static String ORDERID = "orderid";
    public static String CODE = "code";

}
