/*
 * Turns each logging call into a background task, so the caller returns before anything is written
 * or uploaded. The public methods pick a level and a tag, replacing a null or empty tag with
 * defaultTag, and pass both with the message to dispatchLevel. The task that dispatchLevel posts
 * calls the matching LogWriter method. The two custom levels take the same path to reach
 * LogWriter.logAction and LogWriter.reportError.
 */
package com.brivovia.payment.lib.logger;

import android.text.TextUtils;
import android.util.Log;

import com.brivovia.payment.sdk.log.util.TaskRunner;

/**
 * Every call is handed to TaskRunner.postToBackground and written or uploaded from there.
 */
public class LogDispatcher {

    /**
     * Tag used by the one-argument methods and by any two-argument overload given a null or empty
     * tag, except reportError.
     */
    private static String defaultTag = "Logger";

    /**
     * These values sit above the android.util.Log priorities (Log.DEBUG is 3, Log.ERROR is 6), so
     * the switch in dispatchLevel can tell the custom levels apart from the standard ones.
     */
    private static final int ACTION_LEVEL = 33;
    private static final int ERROR_REPORT_LEVEL = 34;

    /**
     * The Runnable captures the level, tag and message and reads them only when TaskRunner runs
     * it. A level that matches no case, such as Log.VERBOSE, is dropped without any output.
     */
    private static void dispatchLevel(final int level, final String tag, final String msg) {
        TaskRunner.postToBackground(new Runnable() {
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
                case ACTION_LEVEL:
                    LogWriter.logAction(tag, msg);
                    break;
                case ERROR_REPORT_LEVEL:
                    LogWriter.reportError(tag, msg);
                }
            }
        });

    }

    public static void info(final String text) {
        dispatchLevel(Log.INFO, defaultTag, text);
    }

    public static void info(final String tag, final String text) {
        if (TextUtils.isEmpty(tag)) {
            info(text);
        } else {
            dispatchLevel(Log.INFO, tag, text);
        }
    }

    /**
     * For action "pay" and a null detail the message is "pay`detail=". A null action becomes the
     * text "null" through String.valueOf. The message goes out as an action entry under subTag, or
     * under defaultTag if subTag is empty.
     */
    public static void logDetail(String subTag, String action, String detail) {
        StringBuffer b = new StringBuffer(String.valueOf(action));
        b.append("`").append("detail=").append(detail == null ? "" : detail);
        final String msg = b.toString();

        if (TextUtils.isEmpty(subTag)) {
            logAction(msg);
        } else {
            dispatchLevel(ACTION_LEVEL, subTag, msg);
        }
    }

    public static void debug(final String text) {
        dispatchLevel(Log.DEBUG, defaultTag, text);
    }

    public static void debug(final String tag, final String text) {
        if (TextUtils.isEmpty(tag)) {
            debug(text);
        } else {
            dispatchLevel(Log.DEBUG, tag, text);
        }
    }

    public static void warn(final String text) {
        dispatchLevel(Log.WARN, defaultTag, text);
    }

    public static void warn(final String tag, final String text) {
        if (TextUtils.isEmpty(tag)) {
            warn(text);
        } else {
            dispatchLevel(Log.WARN, tag, text);
        }
    }

    public static void error(final String text) {
        dispatchLevel(Log.ERROR, defaultTag, text);
    }

    public static void error(final String tag, final String text) {
        if (TextUtils.isEmpty(tag)) {
            error(text);
        } else {
            dispatchLevel(Log.ERROR, tag, text);
        }
    }

    public static void logAction(final String text) {
        dispatchLevel(ACTION_LEVEL, defaultTag, text);
    }

    public static void logAction(final String tag, final String text) {
        if (TextUtils.isEmpty(tag)) {
            logAction(text);
        } else {
            dispatchLevel(ACTION_LEVEL, tag, text);
        }
    }

    /**
     * Unlike the other two-argument methods, this one passes an empty or null tag through
     * unchanged instead of replacing it with defaultTag.
     */
    public static void reportError(String tag, String action) {
        dispatchLevel(ERROR_REPORT_LEVEL, tag, action);
    }
}
