/*
 * Encrypts and decrypts strings with DES using the provider's default mode and padding. Ciphertext
 * is carried as lowercase hex. buildKey turns a password into an 8-byte key. encrypt hex-encodes
 * the cipher output with toHex, and decrypt reverses it with fromHex. Both return null when the
 * data or the key is null.
 */
package com.pelmevo.gamesdk.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;


public class DesCipher {
	/**
	 * Demonstrates a round trip: the hex ciphertext printed first should decrypt back to the plain
	 * text.
	 */
	public static void main(String[] args) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		String key = "hello";
		String data = "Hello,World!";
		data = DesCipher.encrypt(data, key);
		System.out.println("DES(Hello,World!) = "+data);
		System.out.println("original(" + data + ") = " + DesCipher.decrypt(data, key));
	}


	// uses the first 8 bytes of the password, zero-padded
	public static Key buildKey(String password) {
		byte[] arrB = password.getBytes();

		// Passwords longer than 8 bytes are cut to 8. Shorter ones leave the rest of the array at
		// its default zero, so "hello" fills 5 bytes.
		byte[] bytes = new byte[8];

		for (int i = 0; i < arrB.length && i < bytes.length; i++) {
			bytes[i] = arrB[i];
		}
		return new SecretKeySpec(bytes, "DES");
	}

	public static byte[] fromHex(String hex) {
		byte[] bytes = hex.getBytes();
		int length = bytes.length;
		byte[] bytesOut = new byte[length / 2];
		// Reads two characters per byte; for example, "0aff" becomes the bytes 0x0a and 0xff. An
		// odd-length string throws when the last pair is cut.
		for (int i = 0; i < length; i += 2) {
			String str = new String(bytes, i, 2);
			bytesOut[(i / 2)] = ((byte) Integer.parseInt(str, 16));
		}
		return bytesOut;
	}

	public static String toHex(byte[] bytes) {
		StringBuffer hex = new StringBuffer(2 * bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			// Values below 16 get a leading zero so that every byte takes exactly two characters;
			// for example, 0x05 becomes "05".
			if ((0xFF & bytes[i]) < 16) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(0xFF & bytes[i]));
		}
		return hex.toString();
	}

	public static String encrypt(String data, String key)
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		String result = null;
		if (data != null && key != null) {
			// Both directions use the same transformation name and key, so text from encrypt
			// decrypts only with the same password.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, buildKey(key));
			result = toHex(cipher.doFinal(data.getBytes()));
		}
		return result;
	}

	public static String decrypt(String data, String key) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		String result = null;
		if (data != null && key != null) {
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, buildKey(key));
			// Bytes are converted with the platform default charset, matching getBytes in encrypt
			// on the same platform.
			result = new String(cipher.doFinal(fromHex(data)));
		}
		return result;
	}
}
