/*
 * Holds one monitor-point record: code, result, duration and creation time. toString renders it as
 * backtick-separated key=value pairs, adding the SDK version and app id from AppContext.
 * LogWriter.mark creates these records, queues open ones, and fills in the duration and result
 * when it closes them.
 */
package com.brivovia.payment.sdk.log;

import com.brivovia.payment.sdk.log.util.LogUtil;

import java.util.Date;

/**
 * 监控点日志条目
 * */
public class LogEntry {
	private String code;//错误码
	private String result;
	private long duration;
	private long startTime;
	
	public LogEntry(String code, String result, long duration){
		// Creation time in milliseconds. LogWriter.mark subtracts it from the closing time to get
		// the duration in seconds.
		startTime = new Date().getTime();
		this.code = code;
		this.result = result;
		this.duration = duration;
	}
	
	public long getStartTime(){
		return startTime;
	}
	
	public void setDuration(long duration){
		this.duration = duration;
	}
	
	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	public String getResult() {
		return result;
	}
	
	public long getDuration(){
		return duration;
	}

	@Override
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("ct="+LogUtil.formatDate(new Date()));
		buffer.append("`");
		buffer.append("sdkver="+AppContext.getString(AppContext.sdkVersionKey));
		buffer.append("`");
		buffer.append("appid="+AppContext.getString(AppContext.appIdKey));
		buffer.append("`");
		buffer.append("code="+code);
		buffer.append("`");
		buffer.append("rs="+result);
		// 若是与上一组监控点的花费时间
		if (duration > 0) {
			// A zero or negative duration leaves the field out. For example, an entry closed 800
			// ms after opening gets 800/1000 = 0.
			buffer.append("`");
			buffer.append("duration=" + duration);
		}
		buffer.append("`").append("logtype=clientMonitor");
		return buffer.toString();
	}
}
