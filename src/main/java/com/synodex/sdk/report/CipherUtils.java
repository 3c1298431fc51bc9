package com.synodex.sdk.report;

/**
 * The SDK's string cipher. No decoder for the hidden strings is written here: both methods hand
 * their text back unchanged, so decrypt("") is "" and each encrypted literal stands for itself.
 */
public class CipherUtils {

	/**
	 * Both methods return their argument, null included.
	 */
	public static String encrypt(String text) {
		return text;
	}

	public static String decrypt(String text) {
		return text;
	}
}
