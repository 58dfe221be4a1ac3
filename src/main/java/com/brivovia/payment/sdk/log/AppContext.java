/*
 * Process-wide static store. values is a concurrent key/value map shared by the logging classes,
 * and appContext holds the application Context used for device queries. initConfig2 writes the
 * storage root directory and sets initialized. The typed getters still read before that happens,
 * but they log a warning. Missing keys give 0, "" or false instead of null.
 */
package com.brivovia.payment.sdk.log;

import android.content.Context;
import android.util.Log;

import com.brivovia.payment.sdk.log.util.StoragePaths;

import java.util.concurrent.ConcurrentHashMap;

public class AppContext {	
	private static ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<String, Object>();
	private static Object lock = new Object();	
	
	public static final String rootDirKey = "key_rootDir"; 
	public static final String appIdKey = "key_appId";//应用ID
	public static final String sdkVersionKey = "key_sdk_version";//版本号
	public static final String channelIdKey  ="key_channel_id";//渠道号
	
	/**
	 * Set by initConfig2. While it is false the getters only warn; they still return values.
	 */
	public static boolean initialized = false;
	
	/**
	 * LogFilter.applyDefaults reads this, so it must be true before that runs for full local
	 * logging.
	 */
	public static boolean debugEnabled = false;//default
	
	private static Context appContext;
	
	private static final String tag = "AppContext";
	
	public static Context getContext(){
		return appContext;
	}
	
	public static Object getValue(String key) {
		if (!initialized) {
			Log.w(tag, "Class AppContext not call initConfig()");
		}
		Object obj = values.get(key);

		if (obj == null) {
			Log.w(tag, "This map contains no mapping for the key " + key);
		}
		return obj;
	}
	
	public static void setContext(Context context){
		// Keeps the application Context, so an Activity passed in is not retained by this static
		// field. A null argument throws here.
		appContext = context.getApplicationContext();
	}

	public static void putValue(String key, Boolean value) {
		putValue(key, (Object)value);
	}		
	
	public static void putValue(String key, Integer value) {
		putValue(key, (Object)value);
	}	
	
	public static void putValue(String key, Object value) {
		values.put(key, value);
	}
	
	public static void putValue(String key, String value) {
		putValue(key, (Object)value);
	}	

	public static int getInt(String key) {
		if (!initialized) {
			Log.w(tag, "Class LogInfoConfig not call initConfig()");
		}
		// The stored object is cast, so a value of another type under this key throws
		// ClassCastException.
		Integer i = (Integer) getValue(key);
		return i == null ? 0 : i;
	}
	
	public static boolean initConfig2(Context cxt) {
		// Serialised on lock so that concurrent initialisations do not interleave. It always
		// returns true.
		synchronized (lock) {
			putValue(rootDirKey, StoragePaths.resolveDir(cxt, StoragePaths.PathType.INTERNAL));
			initialized = true;
			return true;
		}
	}

	public static String getString(String key) {
		if (!initialized) {
			Log.w(tag, "Class LogInfoConfig not call initConfig()");
		}
		String s = (String) getValue(key);
		return s == null ? "" : s;
	}
	
	public static Boolean getBoolean(String key) {
		if (!initialized) {
			Log.w(tag, "Class LogInfoConfig not call initConfig()");
		}
		Boolean b = (Boolean) getValue(key);
		return b == null ? false : b;
	}
}
