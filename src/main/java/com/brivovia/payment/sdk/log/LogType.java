/*
 * Integer codes for the error, action and monitor log categories; LogWriter declares the same
 * values.
 */
package com.brivovia.payment.sdk.log;

public class LogType {
	public static final int typeError = 1;                  //错误和crash日志
	public static final int typeAction = 2;	            //点击量
	public static final int typeMonitor = 3;              //监控点日志
}
