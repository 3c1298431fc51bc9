package com.synodex.sdk.report;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HashUtil {

	/**
	 * MD5 of the UTF-8 text as 32 lower-case hex digits.
	 */
	public static String hash(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		// %032x keeps leading zeros, so a digest whose first byte is 0x0a still gives 32 digits
		// starting "0a".
		return String.format("%032x", new BigInteger(1, digest));
	}
}
