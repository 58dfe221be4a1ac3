/*
 * Routes SDK log calls. Each level method asks LogFilter whether to print locally and whether to
 * upload, prints to logcat, and hands upload text to a RemoteLogSender created on first use under
 * a shared lock. reportImmediate and mark bypass that sender. They build a JSON record on a
 * background task, encode it with LogUtil and post it directly to the upload endpoint. mark also
 * keeps open monitor entries in a concurrent queue until a matching zero-duration call closes
 * them.
 */
package com.brivovia.payment.sdk.log;

import com.brivovia.payment.sdk.log.util.LogSender;
import com.brivovia.payment.sdk.log.util.LogUtil;
import com.brivovia.payment.sdk.log.util.TaskRunner;

import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogWriter {
	public static final int TYPE_ERROR = 1;
	public static final int TYPE_ACTION = 2;
	public static final int TYPE_MONITOR = 3;
	public static final String uploadUrl = "https://logs.example:8064/sdk/logv2.htm";
	private static final Object lock = new Object();
	private static final ConcurrentLinkedQueue<LogEntry> pendingMonitors = new ConcurrentLinkedQueue<LogEntry>();
	private static RemoteLogSender sender = null;

	/**
	 * Levels not listed, including monitor and flag64, map to an empty string.
	 */
	public static String levelName(int logLevel) {
		String description = "";

		switch (logLevel) {
		case LogFilter.flagTrace:
			description = "TRACE";
			break;
		case LogFilter.flagDebug:
			description = "DEBUG";
			break;
		case LogFilter.flagInfo:
			description = "INFO";
			break;
		case LogFilter.flagWarn:
			description = "WARN";
			break;
		case LogFilter.flagError:
			description = "ERROR";
			break;
		case LogFilter.flagFatal:
			description = "FATAL";
			break;
		}

		return description;
	}

	public static boolean isRemoteEnabled(int flag) {
		return LogFilter.isRemoteEnabled(flag);
	}

	public static boolean isVerbose() {
		return LogFilter.isAllLocal();
	}

	public static void debug(String tag, String msg) {
		boolean showLog = LogFilter.isLocalEnabled(LogFilter.flagDebug);
		boolean uploadLog = LogFilter.isEnabled(LogFilter.flagDebug);
		if (showLog || uploadLog) {
			if (showLog) {
				android.util.Log.d(tag, msg);
			}
		}
	}

	public static void info(String tag, String msg) {
		boolean showLog = LogFilter.isLocalEnabled(LogFilter.flagInfo);
		boolean uploadLog = LogFilter.isEnabled(LogFilter.flagInfo);
		if (showLog || uploadLog) {
			if (showLog) {
				android.util.Log.i(tag, msg);
			}
		}
	}

	public static void warn(String tag, String msg) {
		boolean showLog = LogFilter.isLocalEnabled(LogFilter.flagWarn);
		boolean uploadLog = LogFilter.isEnabled(LogFilter.flagWarn);
		if (showLog || uploadLog) {
			if (showLog) {
				android.util.Log.w(tag, msg);
			}
			// With debug off, a warning skips logcat (48 & 8 = 0) but is still uploaded, because
			// warn is always on.
			if (uploadLog) {
				// Builds "`class=tag`msg=...". A null or empty tag drops the class field, leaving
				// "`msg=...".
				StringBuffer buffer = new StringBuffer();
				if (tag != null && !"".equalsIgnoreCase(tag)) {
					buffer.append("`");
					buffer.append("class=" + tag);
				}
				buffer.append("`").append("msg=" + msg);
				enqueueSync(buffer.toString(), "warning", TYPE_ERROR);
			}
		}
	}

	/**
	 * The lock serialises the lazy creation of sender and the send calls, so two threads cannot
	 * each create a sender.
	 */
	private static void enqueueSync(String content, String errCode, int type) {
		synchronized (lock) {
			enqueue(content, errCode, type);
		}
	}

	private static void enqueue(final String content, final String errCode,
			final int type) {
		if (sender == null) {
			sender = new RemoteLogSender();
		}
		if (sender != null) {
			sender.send(content, errCode, type);
		}
	}

	public static void error(String tag, String msg) {
		boolean autoShow = LogFilter.isLocalEnabled(LogFilter.flagError);
		boolean uploadLog = LogFilter.isEnabled(LogFilter.flagError);
		if (autoShow || uploadLog) {
			if (autoShow) {
				android.util.Log.e(tag, msg);
			}
			if (uploadLog) {
				StringBuffer buffer = new StringBuffer();
				if (tag != null && !"".equalsIgnoreCase(tag)) {
					buffer.append("`");
					buffer.append("class=" + tag);
				}
				buffer.append("`").append("msg=" + msg);
				enqueueSync(buffer.toString(), "error", TYPE_ERROR);
			}
		}
	}

	/**
	 * Actions use the monitor flag, so they are always uploaded, with a null error code and
	 * TYPE_ACTION.
	 */
	public static void trackAction(String tag, String msg) {
		boolean autoShow = LogFilter.isLocalEnabled(LogFilter.flagMonitor);
		boolean uploadLog = LogFilter.isEnabled(LogFilter.flagMonitor);
		if (autoShow || uploadLog) {
			if (autoShow) {
				android.util.Log.i(tag, msg);
			}
			if (uploadLog) {
				StringBuffer buffer = new StringBuffer();
				if (tag != null && !"".equalsIgnoreCase(tag)) {
					buffer.append("`");
					buffer.append("class=" + tag);
				}
				buffer.append("`").append("acts=" + msg);
				enqueueSync(buffer.toString(), null, TYPE_ACTION);
			}
		}
	}

	/**
	 * Posts one record straight away from a background task instead of going through
	 * RemoteLogSender. The payload is {type:"1", data:errorReport(...)}, encoded with LogUtil and
	 * placed in a one-element array. A failure is printed and the record is dropped.
	 */
	public static void reportImmediate(final String tag, final String msg) {
		boolean autoShow = LogFilter.isLocalEnabled(LogFilter.flagMonitor);
		boolean uploadLog = LogFilter.isEnabled(LogFilter.flagMonitor);
		if (autoShow || uploadLog) {
			if (autoShow) {
				android.util.Log.e(tag, msg);
			}
			TaskRunner.postToBackground(new Runnable() {
				@Override
				public void run() {
					StringBuffer buffer = new StringBuffer();
					if (tag != null && !"".equalsIgnoreCase(tag)) {
						buffer.append("`");
						buffer.append("class=" + tag);
					}
					buffer.append("`").append("msg=" + msg);

					JSONObject jobj = new JSONObject();
					try {
						jobj.put("type", "1");
						jobj.put("data", ReportBuilder.errorReport(
								buffer.toString(), "error"));

						JSONArray entries = new JSONArray();
						entries.put(0, LogUtil.encode(jobj.toString()));
						LogSender.post(uploadUrl, entries);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * duration selects the case. -1 queues a new open entry and sends nothing. 0 closes the first
	 * queued entry with the same code, setting its elapsed seconds and its result to errCode, and
	 * sends it; if no entry is queued, it sends a fresh zero-duration entry. Any other value is
	 * sent at once with that duration.
	 */
	public static void mark(final String tag, final String errCode, final long duration) {
		boolean autoShow = LogFilter.isLocalEnabled(LogFilter.flagMonitor);
		boolean uploadLog = LogFilter.isEnabled(LogFilter.flagMonitor);
		if (autoShow || uploadLog) {
			if (autoShow) {
				// Logs the event code, not the result, under this class's name.
				android.util.Log.e(LogWriter.class.getCanonicalName(), tag);
			}
			TaskRunner.postToBackground(new Runnable() {
				@Override
				public void run() {
					JSONObject jobj = new JSONObject();
					try {
						jobj.put("type", Integer.toString(TYPE_MONITOR));

						LogEntry entry = new LogEntry(tag, errCode, duration);
						if (duration == 0) {//一组事件只需要报告错误或者是结果
							// A ConcurrentLinkedQueue allows removal during iteration. The break
							// stops after the first match, so duplicate open codes are closed one
							// per call.
							for (LogEntry e : pendingMonitors) {
								if (e.getCode().equals(tag)) {
									// Elapsed time in whole seconds, truncated: an entry opened
									// 5,500 ms earlier gets 5.
									e.setDuration((new Date().getTime() - e
											.getStartTime()) / 1000);
									e.setResult(errCode);
									pendingMonitors.remove(e);
									jobj.put("data", e.toString());
									break;
								}
							}
						} else if (duration == -1) {
							pendingMonitors.add(entry);
							return;
						}
						// Reached when duration is 0 with no open match, or when duration is
						// anything other than 0 and -1.
						if (!jobj.has("data")) {
							jobj.put("data", entry.toString());
						}

						JSONArray entries = new JSONArray();
						entries.put(0, LogUtil.encode(jobj.toString()));
						LogSender.post(uploadUrl, entries);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
