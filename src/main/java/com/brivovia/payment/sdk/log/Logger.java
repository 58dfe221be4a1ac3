package com.brivovia.payment.sdk.log;

import android.text.TextUtils;
import android.util.Log;

import com.brivovia.payment.sdk.log.util.TaskRunner;

/**
 * Logger, method calls are dispatched to LogWriter on a background thread
 * pool.
 * 
 */
public class Logger {

	private static String DEFAULT_TAG = "Logger";
	private static final int LEVEL_TRACE = 35;
	private static final int LEVEL_RECORD = LEVEL_TRACE - 1;
	private static final int LEVEL_REPORT = LEVEL_TRACE - 2;

	private static void dispatch(final int level, final String tag,
			final String msg) {
		TaskRunner.runInPool(new Runnable() {

			@Override
			public void run() {
				switch (level) {
				case Log.DEBUG:
					LogWriter.debug(tag, msg);
					break;
				case Log.INFO:
					LogWriter.info(tag, msg);
					break;
				case Log.WARN:
					LogWriter.warn(tag, msg);
					break;
				case Log.ERROR:
					LogWriter.error(tag, msg);
					break;
				case LEVEL_REPORT:
					LogWriter.trackAction(tag, msg);
					break;
				case LEVEL_RECORD:
					LogWriter.reportImmediate(tag, msg);
					break;
				default:
					break;
				}
			}
		});
	}

	public static void info(String msg) {
		dispatch(Log.INFO, DEFAULT_TAG, msg);
	}

	/** Info with customized tag */
	public static void info(String tag, String msg) {
		if (TextUtils.isEmpty(tag)) {
			info(msg);
		} else {
			dispatch(Log.INFO, tag, msg);
		}
	}

	public static void timed(String tag, String action, long elapsed) {
		LogWriter.mark(tag, action, elapsed);
	}

	/** Debug */
	public static void debug(String msg) {
		dispatch(Log.DEBUG, DEFAULT_TAG, msg);
	}

	/** Debug with customized tag */
	public static void debug(String tag, String msg) {
		if (TextUtils.isEmpty(tag)) {
			debug(msg);
		} else {
			dispatch(Log.DEBUG, tag, msg);
		}
	}

	/** Warn */
	public static void warn(String msg) {
		dispatch(Log.WARN, DEFAULT_TAG, msg);
	}

	/** Warn with customized tag */
	public static void warn(String tag, String msg) {
		if (TextUtils.isEmpty(tag)) {
			warn(msg);
		} else {
			dispatch(Log.WARN, tag, msg);
		}
	}

	/** Log an error */
	public static void error(String msg) {
		dispatch(Log.ERROR, DEFAULT_TAG, msg);
	}

	/** Log an error with customized tag */
	public static void error(String tag, String msg) {
		if (TextUtils.isEmpty(tag)) {
			error(msg);
		} else {
			dispatch(Log.ERROR, tag, msg);

		}
	}

	/** Report with the default tag */
	public static void report(String msg) {
		dispatch(LEVEL_REPORT, DEFAULT_TAG, msg);
	}

	/**
	 * Report with customized tag; falls back to the default tag when the
	 * tag is empty.
	 */
	public static void report(String tag, String msg) {

		if (TextUtils.isEmpty(tag)) {
			report(msg);
		} else {
			dispatch(LEVEL_REPORT, tag, msg);
		}
	}

	/** Log user action with report immediate */
	public static void record(String tag, String action) {
		dispatch(LEVEL_RECORD, tag, action);
	}

	/**
	 * Reports an action with a detail string appended.
	 */
	public static void logDetail(String tag, String action, String jsonDetail) {

		action += "`detail=";
		if (jsonDetail == null) {
			action += "";
		} else {
			action += jsonDetail;
		}

		if (TextUtils.isEmpty(tag)) {
			report(action);
		} else {
			dispatch(LEVEL_REPORT, tag, action);
		}
	}
}
