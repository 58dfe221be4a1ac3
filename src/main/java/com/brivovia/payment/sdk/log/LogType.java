package com.brivovia.payment.sdk.log;

public class LogType {
	public static final int typeOne = 1;                    //错误和crash日志
	public static final int typeTwo = 2;	               //点击量
	public static final int typeThree = 3;                //监控点日志
}
