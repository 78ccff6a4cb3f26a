/*
 * Stand-in for the mo9 pay plug-in's signer: the MD5, in lower-case hex, of the parameters sorted
 * by name as name=value joined by '&', followed by the private key.
 */
package com.mokredit.payment;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class Md5Encrypt {

	public static String sign(Map<String, String> params, String privateKey) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
			text.append(text.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
		}
		text.append(privateKey);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
