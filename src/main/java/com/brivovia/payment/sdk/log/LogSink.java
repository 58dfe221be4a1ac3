/*
 * Log destinations; fromName maps an exact constant name to its value.
 */
package com.brivovia.payment.sdk.log;

public enum LogSink {
	FILE, DATABASE, ;

	public static LogSink fromName(String name) {
		return valueOf(LogSink.class, name);
	}

}
