/*
 * Every password method is a named entry point onto encrypt, using either KEY or a key supplied by
 * the caller. Every DesCipher exception is caught, printed and turned into null, so callers test
 * for null rather than catching.
 */
package com.pelmevo.gamesdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Password and pay-url transforms. Passwords go through DesCipher (DES, hex text): keyed by a
 * one-time value (auth code, timestamp, reset code) where the request also carries that value,
 * otherwise by the SDK key, which also protects the passwords UserStore keeps. The password
 * methods return null for a null input or on failure.
 */
public class CryptoUtils {

    /**
     * The default key for encrypt and decrypt; changing it leaves passwords already stored with it
     * unreadable through decrypt.
     */
    private static final String KEY = "pelmevo";

    public static String encrypt(String data) {
        return encrypt(data, KEY);
    }

    /**
     * Reverses only encrypt(String); text encrypted with an auth code or timestamp key cannot be
     * read back here.
     */
    public static String decrypt(String data) {
        try {
            return DesCipher.decrypt(data, KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String data, String key) {
        try {
            return DesCipher.encrypt(data, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptPassword(String password) {
        return encrypt(password);
    }

    public static String encryptPassword(String password, String authCode) {
        return encrypt(password, authCode);
    }

    /**
     * The timestamp string is the key, so the receiver must use exactly the same ts text to
     * decrypt.
     */
    public static String encryptPasswordWithTs(String password, String ts) {
        return encrypt(password, ts);
    }

    /**
     * Identical to encryptPassword(String); both use KEY.
     */
    public static String encodePassword(String password) {
        return encrypt(password);
    }

    /**
     * The server sends payurl as Base64 of the UTF-8 text.
     */
    public static String decodePayUrl(String payUrl) {
        try {
            // A malformed Base64 input throws IllegalArgumentException and yields null instead of
            // a URL.
            return new String(Base64.decode(payUrl, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
