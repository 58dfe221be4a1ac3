/*
 * Holds one monitor result with its code, reason and duration, and renders it as a
 * backtick-separated line for upload. The line is stamped with the SDK version and app id read
 * from GlobalConfig.
 */
package com.brivovia.payment.lib.logger;

import com.brivovia.payment.lib.global.GlobalConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogRecord {
    private String code;
    private String result;
    private String reason;
    private long duration;
    /**
     * Milliseconds since the epoch, taken at construction. LogWriter uses it to compute elapsed
     * seconds for a queued record.
     */
    private long createTime;

    public LogRecord(String rs, String code, String reason, long duration) {
        createTime = new Date().getTime();
        this.code = code;
        this.result = rs;
        this.reason = reason;
        this.duration = duration;
    }

    /**
     * Each call makes its own formatter, so no SimpleDateFormat instance, which is not
     * thread-safe, is shared between threads.
     */
    private static String formatTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public long getDuration() {
        return duration;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();

        // The ct field is the time of rendering, not createTime. A null reason prints as
        // "reason=null", and the duration field is left out when duration is zero or negative.
        b.append("ct=" + formatTime(new Date()));
        b.append("`").append("sdkver=" + GlobalConfig.sdkVersion);
        b.append("`").append("appid=" + GlobalConfig.appId);

        b.append("`").append("code=" + this.code);
        b.append("`").append("rs=" + this.result);
        b.append("`").append("reason=" + this.reason);
        if (this.duration > 0) {
            b.append("`").append("duration=" + this.duration);
        }
        b.append("`").append("logtype=clientMonitor");

        return b.toString();
    }
}
