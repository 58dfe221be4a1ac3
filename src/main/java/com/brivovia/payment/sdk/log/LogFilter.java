/*
 * Decides for each log level whether a message is printed locally and whether it is uploaded,
 * using two bit masks held in a lazily created singleton. Each level is a single bit, so a flag
 * counts as enabled when its bit survives the AND with a mask.
 */
package com.brivovia.payment.sdk.log;

/**
 * 日志过滤器
 * **/
class LogFilter {
	static final int flagTen=10,flagEleven=11,flagTwelve=12,flagThirteen=13;
	static final int flagNone = 0;

	static final int flagTrace = 1;
	static final int flagDebug = 2;

	static final int flagInfo = 4;

	static final int flagWarn = 8;
	static final int flagError = 16;
	static final int flagFatal = 32;
	static final int flag64 = 64;
	static final int flagMonitor = 128;
	
	/**
	 * Warn, error, fatal and monitor upload regardless of remoteMask. For flagWarn, 8 &
	 * (128|32|16|8) = 8, so isEnabled is true. For flagDebug, the AND gives 0 and remoteMask
	 * (64|32|16) decides, which gives false.
	 */
	private static final int flagAlwaysOn = flagMonitor | flagFatal | flagError	| flagWarn;// 总是开启
	static final int flagAll = 0xff;

	private static LogFilter instance = null;

	private int localMask = flagAll; // flagAll是debug包打印日志
	private int remoteMask = flag64 | flagFatal | flagError;

	private LogFilter() {}

	static synchronized LogFilter getInstance() {
		if (instance == null) {
			instance = new LogFilter();
			// Overrides the field initialisers. Local logging covers every level only if
			// AppContext.debugEnabled was true at first use; otherwise it is fatal|error = 48.
			instance.applyDefaults();
		}

		return instance;
	}
	
	static boolean isLocalEnabled(int flag) {
		return (getInstance().localMask & flag) > 0;
	}
	
	static boolean isRemoteEnabled(int flag) {
		return (getInstance().remoteMask & flag) > 0;
	}

	static boolean isAllLocal() {
		return getInstance().localMask == flagAll;
	}
	
	/**
	 * 日志是否需要上传（总是开启的类型或者远程日志打开）
	 */
	static boolean isEnabled(int flag) {
		return (flag&flagAlwaysOn)>0?true:isRemoteEnabled(flag);
	}

	void applyDefaults() {
		localMask = (AppContext.debugEnabled) ? flagAll : flagFatal | flagError;// 默认开启指定类型日志
		remoteMask = flag64 | flagFatal | flagError;
	}
}
