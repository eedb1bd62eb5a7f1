package com.meltazo.ip116.utils;

public class PatternMatchUtil {
	/** A camera password: 6 letters or digits. */
	public static boolean passwordMatch(String password) {
		return password != null && password.matches("[A-Za-z0-9]{6}");
	}

	/** Exactly `length` digits. */
	public static boolean isNumber(String s, int length) {
		// matches() tests the whole string: with length 4, "0730" passes and "07301" fails.
		return s != null && s.matches("[0-9]{" + length + "}");
	}
}
