/*
 * Thin static front for SDK logging. Most methods drop null or empty text via TextUtils.isEmpty
 * and forward to Logger. The mark methods pass fixed result words and a duration to Logger.timed,
 * and setDebugMode re-applies LogFilter's default masks.
 */
package com.brivovia.payment.sdk.log;

import android.text.TextUtils;

public class Logs {
	public static String	TAG	= "IPS";

	private static final String	MARK			= "mark";
	private static final String	MARK_END		= "end";
	private static final String	MARK_ERROR		= "error";
	private static final String	MARK_FAILED		= "fail";
	private static final String	MARK_SUCCESS	= "success";

	public static void report(String event, String value) {
		if (!TextUtils.isEmpty(value))
			Logger.report(event, value);
	}

	static void timed(String event, String value, long duration) {
		Logger.timed(event, value, duration);
	}

	public static void logDetail(String title, String content, String logType) {
		if (!TextUtils.isEmpty(content)) {
			Logger.logDetail(title, content, logType);
		}
	}

	public static void d(String tag, String value) {
		if (!TextUtils.isEmpty(value))
			Logger.debug(tag, value);
	}

	public static void e(String tag, String error) {
		if (!TextUtils.isEmpty(error))
			Logger.error(tag, error);
	}

	public static void i(String tag, String msg) {
		if (!TextUtils.isEmpty(msg))
			Logger.info(tag, msg);
	}

	public static void im(String tag, String value) {
		if (!TextUtils.isEmpty(value))
			Logger.record(tag, value);
	}
	
	/**
	 * The argument order matters: value becomes the event name, and the fixed word "end" is passed
	 * on as the value.
	 */
	public static void markEnd(String value, long duration) {
		timed(value, MARK_END, duration);
	}

	/**
	 * Passes the fixed word "error" with duration -1.
	 */
	public static void markError(String value, String error) {
		timed(value, MARK_ERROR, -1);
	}

	/**
	 * The single-argument forms pass duration 0, while the two-argument forms pass the caller's
	 * duration unchanged.
	 */
	public static void markFail(String url) {
		timed(url, MARK_FAILED, 0);
	}

	public static void markFail(String url, long duration) {
		timed(url, MARK_FAILED, duration);
	}

	public static void markSuccess(String url) {
		timed(url, MARK_SUCCESS, 0);
	}

	public static void markSuccess(String url, long duration) {
		timed(url, MARK_SUCCESS, duration);
	}

	public static void setDebugMode() {
		// Reads AppContext.debugEnabled at call time, so set that flag first. This also resets
		// remoteMask to its default.
		LogFilter.getInstance().applyDefaults();
	}
	
	public static void w(String tag, String msg) {
		if (!TextUtils.isEmpty(msg))
			Logger.warn(tag, msg);
	}
}
