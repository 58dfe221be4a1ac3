/*
 * Public entry point for SDK logging. The level methods drop null or empty text and forward the
 * rest to LogDispatcher, which moves the work onto a background task. The mark methods call
 * LogWriter.reportMonitor directly and use the tag as the monitor record's code.
 */
package com.brivovia.payment.lib.logger;

import android.text.TextUtils;

public class Logs {

    public static String TAG = "IPS";

    private static final String MARK_SUCCESS = "success";
    private static final String MARK_FAILED = "fail";
    public static final String MARK_ERROR = "error";
    private static final String MARK_END = "end";

    /**
     * Re-reads GlobalConfig.debugMode into the level masks, so call it after changing that flag.
     */
    public static void setDebugMode() {
        LogLevels.getInstance().resetLevels();
    }

    public static void d(String tag, String text) {
        if (!TextUtils.isEmpty(text)) {
            LogDispatcher.debug(tag, text);
        }
    }

    public static void i(String tag, String text) {
        if (!TextUtils.isEmpty(text)) {
            LogDispatcher.info(tag, text);
        }
    }

    public static void w(String tag, String text) {
        if (!TextUtils.isEmpty(text)) {
            LogDispatcher.warn(tag, text);
        }
    }

    public static void e(String tag, String text) {
        if (!TextUtils.isEmpty(text)) {
            LogDispatcher.error(tag, text);
        }
    }

    public static void logAction(String tag, String text) {
        if (!TextUtils.isEmpty(text)) {
            LogDispatcher.logAction(tag, text);
        }
    }

    /**
     * Here the action, not the detail, must be non-empty. A null detail is logged as an empty
     * value.
     */
    public static void logDetail(String subTag, String action, String detail) {
        if (!TextUtils.isEmpty(action)) {
            LogDispatcher.logDetail(subTag, action, detail);
        }
    }

    /**
     * Sends the text as an error report through LogWriter.reportError, after a local Log.e when
     * local action logging is on.
     */
    public static void im(String tag, String text) {
        if (!TextUtils.isEmpty(text)) {
            LogDispatcher.reportError(tag, text);
        }
    }

    private static void reportMonitor(String rs, String tag, String reason, long duration) {
        LogWriter.reportMonitor(rs, tag, reason, duration);
    }

    /**
     * A zero duration makes LogWriter complete a queued error record with the same code, if one
     * exists, and report its elapsed seconds.
     */
    private static void reportMonitorZero(String rs, String tag, String reason) {
        reportMonitor(rs, tag, reason, 0);
    }

    public static void markSuccess(String tag) {
        reportMonitorZero(MARK_SUCCESS, tag, null);
    }

    public static void markFail(String tag, String reason) {
        reportMonitorZero(MARK_FAILED, tag, reason);
    }

    public static void markError(String tag, String reason) {
        reportMonitorZero(MARK_ERROR, tag, reason);
    }

    public static void markSuccess(String tag, long duration) {
        reportMonitor(MARK_SUCCESS, tag, null, duration);
    }

    public static void markFail(String tag, String reason, long duration) {
        reportMonitor(MARK_FAILED, tag, reason, duration);
    }

    /**
     * Sends rs "end" with the given duration. A duration of 0 behaves like the zero-duration
     * variants.
     */
    public static void markEnd(String tag, long duration) {
        reportMonitor(MARK_END, tag, null, duration);
    }
}
