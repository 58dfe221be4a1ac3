package com.brivovia.payment.sdk.log.util;

import javax.crypto.IllegalBlockSizeException;

import org.json.JSONArray;

public class LogSender {

	/** Posts the entries signed; true when the server answered OK. */
	public static boolean post(String url, JSONArray entries) throws IllegalBlockSizeException {
		return new SignedHttpClient().postSigned(url, entries);
	}
}
