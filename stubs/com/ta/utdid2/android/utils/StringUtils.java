/*
 * Null or zero-length strings count as empty.
 */
package com.ta.utdid2.android.utils;

/**
 * Stand-in for the utdid library's StringUtils, which is not served. Only the member the SDK
 * calls is here, and it does the real check.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}
