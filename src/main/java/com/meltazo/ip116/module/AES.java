package com.meltazo.ip116.module;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The cipher of the camera QR codes: AES (ECB, PKCS5 padding) with the app's key, Base64 text. */
public class AES {
	private static final SecretKeySpec KEY = new SecretKeySpec("IP116MeltazoQRcd".getBytes(Charset.forName("US-ASCII")), "AES");

	public static String encrypt(String text) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, KEY);
			// NO_WRAP keeps the Base64 on one line. Any cipher failure returns null.
			return Base64.encodeToString(c.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/** The text, or null if it is not one of ours. */
	public static String decrypt(String text) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, KEY);
			// A wrong key, bad padding or text that is not Base64 gives null through the catch.
			return new String(c.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
