/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null if hashing fails.
 */
package com.pelmevo.gamesdk.utils;

import java.security.MessageDigest;

public class Md5Util {

    public static final String md5(String s) {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'
        };
        // Stays null when any exception occurs, including a null input, because the catch block
        // discards it.
        String result = null;
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            // The string is converted with the platform default charset, so the same text can hash
            // differently under other charsets.
            digest.update(s.getBytes());
            byte tmp[] = digest.digest();
            char str[] = new char[tmp.length * 2];
            int k = 0;
            for (int i = 0; i < tmp.length; i++) {
                byte byte0 = tmp[i];
                // The high nibble comes first, then the low one; for example, byte 0xA3 becomes
                // "a3". Masking with 0xf removes the sign bits that the int promotion adds.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            result = new String(str);
        } catch (Exception ex) {

        }

        return result;
    }
}
