/*
 * Does the actual logging behind LogDispatcher and Logs. Each method asks LogLevels whether local
 * and remote output are allowed and prints to logcat when local output is allowed. For remote
 * output it builds a backtick-separated message and sends it. Warnings, errors and actions go
 * through one shared LogUploader. Error reports and monitor records are wrapped in JSON and posted
 * with LogSender from their own handler or pool. A monitor record reported as "error" with a
 * duration waits in pendingRecords until a zero-duration report with the same code completes it.
 */
package com.brivovia.payment.lib.logger;

import android.util.Log;

import com.brivovia.payment.lib.global.GlobalConfig;
import com.brivovia.payment.sdk.log.ReportBuilder;
import com.brivovia.payment.sdk.log.util.LogSender;
import com.brivovia.payment.sdk.log.util.TaskRunner;

import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志分发器 封装一些log调用方法
 */
public class LogWriter {
    /**
     * Pool threads add and remove entries concurrently, so a concurrent queue is used. Entries are
     * added and removed only in reportMonitor.
     */
    private final static ConcurrentLinkedQueue<LogRecord> pendingRecords = new ConcurrentLinkedQueue<LogRecord>();

    /**
     * Equals LogUploader.TYPE_MESSAGE, so these entries are sent as error reports.
     */
    public static final int TYPE_PLAIN = 1;

    /**
     * Equals LogUploader.TYPE_DATA, so these entries take LogUploader's device-info branch.
     */
    public static final int TYPE_ACTION = 2;

    public static final int TYPE_MONITOR = 3;

    private static LogUploader sender = null;

    /**
     * Expects one of the single-bit LogLevels constants. Any other value, LEVEL_ACTION included,
     * yields an empty string.
     */
    public static String levelName(int level) {
        switch (level) {
        case LogLevels.LEVEL_TRACE:
            return "TRACE";
        case LogLevels.LEVEL_DEBUG:
            return "DEBUG";
        case LogLevels.LEVEL_INFO:
            return "INFO";
        case LogLevels.LEVEL_WARN:
            return "WARN";
        case LogLevels.LEVEL_ERROR:
            return "ERROR";
        case LogLevels.LEVEL_FATAL:
            return "FATAL";
        default:
            return "";
        }
    }

    /**
     * LEVEL_DEBUG is neither in REMOTE_MASK nor in the remoteLevels that resetLevels sets. bRemote
     * therefore only feeds the early return, and nothing is uploaded.
     */
    public static void debug(String tag, String msg) {
        boolean bLocal = LogLevels.isLocalEnabled(LogLevels.LEVEL_DEBUG);
        boolean bRemote = LogLevels.isEnabled(LogLevels.LEVEL_DEBUG);
        if (!bLocal && !bRemote) {
            return;
        }

        if (bLocal) {
            Log.d(tag, msg);
        }
    }

    /**
     * Same flow as debug, so nothing is uploaded at INFO level either.
     */
    public static void info(String tag, String msg) {
        boolean bLocal = LogLevels.isLocalEnabled(LogLevels.LEVEL_INFO);
        boolean bRemote = LogLevels.isEnabled(LogLevels.LEVEL_INFO);

        if (!bLocal && !bRemote) {
            return;
        }

        if (bLocal) {
            Log.i(tag, msg);
        }
    }

    public static boolean isRemoteEnabled(int level) {
        return LogLevels.isRemoteEnabled(level);
    }

    public static void warn(final String tag, final String msg) {
        boolean bLocal = LogLevels.isLocalEnabled(LogLevels.LEVEL_WARN);
        boolean bRemote = LogLevels.isEnabled(LogLevels.LEVEL_WARN);

        if (!bLocal && !bRemote) {
            return;
        }

        if (bLocal) {
            Log.w(tag, msg);
        }
        // 走日志服务写warn、 error级别日志
        if (bRemote) {

            // With tag "Pay" and msg "timeout" this builds "`class=Pay`msg=timeout". A null or
            // empty tag leaves out the class field.
            StringBuffer b = new StringBuffer();
            if (tag != null && !"".equalsIgnoreCase(tag)) {
                b.append("`").append("class=" + tag);
            }

            b.append("`").append("msg=").append(msg);
            // The "warning" label reaches ReportBuilder.errorReport through LogUploader.
            dispatchSync(b.toString(), "warning", TYPE_PLAIN);
        }
    }

    public static void error(final String tag, final String msg) {
        boolean bLocal = LogLevels.isLocalEnabled(LogLevels.LEVEL_ERROR);
        boolean bRemote = LogLevels.isEnabled(LogLevels.LEVEL_ERROR);

        if (!bLocal && !bRemote) {
            return;
        }

        if (bLocal) {
            Log.e(tag, msg);
        }

        if (bRemote) {
            StringBuffer b = new StringBuffer();
            if (tag != null && !"".equalsIgnoreCase(tag)) {
                b.append("`").append("class=" + tag);
            }

            b.append("`").append("msg=").append(msg);
            dispatchSync(b.toString(), "error", TYPE_PLAIN);
        }
    }

    public static void logAction(final String tag, final String msg) {
        boolean bLocal = LogLevels.isLocalEnabled(LogLevels.LEVEL_ACTION);
        // LEVEL_ACTION lies inside REMOTE_MASK, so bRemote is always true here and every action is
        // uploaded.
        boolean bRemote = LogLevels.isEnabled(LogLevels.LEVEL_ACTION);

        if (bLocal || bRemote) {
            if (bLocal) {
                Log.i(tag, msg);
            }
            if (bRemote) {

                StringBuffer b = new StringBuffer();
                if (tag != null && !"".equalsIgnoreCase(tag)) {
                    b.append("`").append("class=" + tag);
                }

                b.append("`").append("acts=").append(msg);
                // The level is null because TYPE_ACTION takes LogUploader's device-info branch,
                // which does not read it.
                dispatchSync(b.toString(), null, TYPE_ACTION);
            }
        }
    }

    private static void dispatchSync(String log, String level, int type) {
        // The lock ensures the shared sender is created once even when several threads dispatch at
        // the same time.
        synchronized (lock) {
            dispatch(log, level, type);
        }
    }

    private static void dispatch(String log, String level, int type) {
        if (sender == null) {
            sender = new LogUploader();
        }

        if (sender != null) {
            sender.upload(log, level, type);
        }
    }

    /**
     * Set during class initialization, before any static method can run, even though it is
     * declared after the methods that use it.
     */
    private static final Object lock = new Object();

    public static boolean isAllLevelsEnabled() {
        return LogLevels.isAllLocalEnabled();
    }

    /**
     * Gated on LEVEL_ACTION rather than LEVEL_ERROR, so it always passes the remote check. The
     * report is built and posted on GlobalConfig.reportHandler and goes to LogSender, bypassing
     * LogUploader and its encoding.
     */
    public static void reportError(final String tag, final String msg) {
        boolean bLocal = LogLevels.isLocalEnabled(LogLevels.LEVEL_ACTION);
        boolean bRemote = LogLevels.isEnabled(LogLevels.LEVEL_ACTION);
        if (!bLocal && !bRemote) {
            return;
        }
        if (bLocal) {
            Log.e(tag, msg);
        }

        GlobalConfig.reportHandler.post(new Runnable() {
            @Override
            public void run() {
                StringBuffer b = new StringBuffer();
                if (tag != null && !"".equalsIgnoreCase(tag)) {
                    b.append("`").append("class=" + tag);
                }
                b.append("`").append("msg=").append(msg);
                JSONObject dataObj = new JSONObject();
                try {
                    dataObj.put("type", "1");
                    dataObj.put("data", ReportBuilder.errorReport(b.toString(), "error"));
                    // 发送报文
                    final JSONArray sendDatas = new JSONArray();
                    // The payload is a one-element JSON array holding the JSON object as a string.
                    sendDatas.put(0, dataObj.toString());
                    LogSender.post("https://sdk.payment.example/sdk/logv2.htm", sendDatas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A report with a non-zero duration is sent at once, except when rs is "error", in which case
     * it is queued. A zero duration completes the earliest queued record with the same code if
     * there is one. Otherwise the new record is sent without a duration field.
     */
    public static void reportMonitor(final String rs, final String code, final String reason, final long duration) {
        boolean bLocal = LogLevels.isLocalEnabled(LogLevels.LEVEL_ACTION);
        boolean bRemote = LogLevels.isEnabled(LogLevels.LEVEL_ACTION);

        if (!bLocal && !bRemote) {
            return;
        }

        if (bLocal) {
            Log.d("CAT", "status=" + rs + ";code=" + code + ";reason=" + reason + ";duration=" + duration);
        }
        TaskRunner.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("type", Integer.toString(TYPE_MONITOR));

                    LogRecord record = new LogRecord(rs, code, reason, duration);
                    if (duration == 0) {
                        // 查找同code的待处理记录，计算耗时后上报
                        LogRecord finalRecord = null;
                        // The queue iterates in insertion order, so the first match is the
                        // earliest queued record for this code.
                        for (LogRecord r : pendingRecords) {
                            if (r.getCode().equals(code)) {
                                finalRecord = r;
                                break;
                            }
                        }
                        if (finalRecord != null) {

                            // Elapsed whole seconds by integer division, so a record created 4,999
                            // ms earlier gets 4.
                            finalRecord.setDuration((new Date().getTime() - finalRecord.getCreateTime()) / 1000);
                            // Once this record is removed, a second zero-duration report for the
                            // same code sends its own new record instead.
                            pendingRecords.remove(finalRecord);

                            dataObj.put("data", finalRecord.toString());
                        }
                    } else if ("error".equals(rs)) {

                        pendingRecords.add(record);

                        return;
                    }

                    // Reached when duration is non-zero and rs is not "error", or when no queued
                    // record matched.
                    if (!dataObj.has("data")) {
                        dataObj.put("data", record.toString());
                    }

                    // 发送报文
                    final JSONArray sendDatas = new JSONArray();
                    sendDatas.put(0, dataObj.toString());
                    LogSender.post("https://sdk.payment.example/sdk/logv2.htm", sendDatas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
