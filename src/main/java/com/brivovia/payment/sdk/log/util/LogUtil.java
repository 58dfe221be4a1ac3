package com.brivovia.payment.sdk.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivovia.payment.sdk.NativeApi;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/** The text of NativeApi.m9encode. */
	public static String encode(String text) {
		return new String(NativeApi.m9encode(text.getBytes(UTF_8)), UTF_8);
	}

	public static String getNetworkType(Context c) {
		NetworkInfo info = activeNetwork(c);
		return info == null ? "" : info.getTypeName();
	}

	public static String getNetworkSubtype(Context c) {
		NetworkInfo info = activeNetwork(c);
		return info == null ? "" : info.getSubtypeName();
	}

	public static String getApn(Context c) {
		NetworkInfo info = activeNetwork(c);
		return info == null ? "" : info.getExtraInfo();
	}

	private static NetworkInfo activeNetwork(Context c) {
		return ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
	}
}
