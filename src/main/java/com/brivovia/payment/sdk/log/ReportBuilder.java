/*
 * Formats log payloads as backtick-separated key=value strings. They combine Build properties,
 * device and network details from DeviceInfo and LogUtil, and the SDK version, app id and channel
 * id from AppContext. AppContext must already hold a Context from setContext and its values,
 * because several fields query it; missing string values become empty text. Only crashReport wraps
 * its string in a JSON object and encodes it; the other methods return plain text for callers to
 * wrap.
 */
package com.brivovia.payment.sdk.log;

import android.os.Build;

import com.brivovia.payment.sdk.log.util.DeviceInfo;
import com.brivovia.payment.sdk.log.util.LogUtil;

import java.util.Date;

import org.json.JSONObject;

/**
 * 日志汇报数据的生成器
 * */
public class ReportBuilder {
	
	/**
	 * 普通日志格式化
	 * @param msg 日志数据
	 * @param errCode 错误码
	 */
	public static String errorReport(String msg, String errCode) {
		// errcode comes first. msg is appended last, after its own separator, with no key of its
		// own.
		StringBuffer buffer = new StringBuffer();
		buffer.append("errcode="+errCode);
		buffer.append("`").append("errtime="+LogUtil.formatDate(new Date()));
		buffer.append("`").append("mac="+DeviceInfo.getMacAddress2(AppContext.getContext()));
		buffer.append("`").append("model="+Build.MODEL);
		buffer.append("`").append("os=Android");
		buffer.append("`").append("chid="+AppContext.getString(AppContext.channelIdKey));
		buffer.append("`").append("osver="+Build.VERSION.RELEASE);
		buffer.append("`").append("sdkver="+AppContext.getString(AppContext.sdkVersionKey));
		buffer.append("`").append("phone="+DeviceInfo.getPhoneNumber(AppContext.getContext()));
		buffer.append("`").append("devname="+Build.DEVICE);
		buffer.append("`").append("prdname="+Build.PRODUCT);
		buffer.append("`").append("display="+Build.DISPLAY);
		buffer.append("`").append("brand="+Build.BRAND);
		buffer.append("`").append("appid=" + AppContext.getString(AppContext.appIdKey));
		buffer.append("`").append("imei="+DeviceInfo.getDeviceId2(AppContext.getContext()));
		// apn is rendered as type(subtype) from the two LogUtil network lookups.
		buffer.append("`").append("apn="+LogUtil.getNetworkType(AppContext.getContext())+"("+LogUtil.getNetworkSubtype(AppContext.getContext())+")");
		buffer.append("`").append("imsi="+DeviceInfo.getSubscriberId2(AppContext.getContext()));
		buffer.append("`").append("simoper="+DeviceInfo.getSimOperator2(AppContext.getContext()));
		buffer.append("`").append(msg);
		
		return buffer.toString();
	}

	/**
	 * 监控点日志格式化
	 * @param code 错误码
	 */
	public static String monitorReport(String code, String result) {
		// Same fields as LogEntry.toString, except that no duration field is ever added.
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
		buffer.append("`").append("logtype=clientMonitor");
		return buffer.toString();
	}

	public static String deviceInfo(String addiInfo) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("ct="+LogUtil.formatDate(new Date()));
		buffer.append("`");
		buffer.append("appid=" + AppContext.getString(AppContext.appIdKey));
		buffer.append("`");
		// getPackageName is called directly on AppContext.getContext(), so this throws if
		// setContext was never called.
		buffer.append("pkgname=" + AppContext.getContext().getPackageName());
		buffer.append("`");
		buffer.append("chid=" + AppContext.getString(AppContext.channelIdKey));
		buffer.append("`");
		buffer.append("sdkver="
				+ AppContext.getString(AppContext.sdkVersionKey));
		buffer.append("`");
		buffer.append("imei=" + DeviceInfo.getDeviceId2(AppContext.getContext()));
		buffer.append("`");
		buffer.append("mac=" + DeviceInfo.getMacAddress2(AppContext.getContext()));
		buffer.append("`");
		buffer.append("model=" + Build.MODEL);
		buffer.append("`");
		buffer.append("os=Android");
		buffer.append("`");
		buffer.append("osver=" + Build.VERSION.RELEASE);
		buffer.append("`");
		buffer.append("phone=" + DeviceInfo.getPhoneNumber(AppContext.getContext()));
		buffer.append("`");
		buffer.append("imsi=" + DeviceInfo.getSubscriberId2(AppContext.getContext()));
		buffer.append("`");
		buffer.append("simoper=" + DeviceInfo.getSimOperator2(AppContext.getContext()));
		buffer.append("`");
		buffer.append("apn="
				+ LogUtil.getNetworkType(AppContext.getContext())+"("
				+ LogUtil.getNetworkSubtype(AppContext.getContext())+")");
		buffer.append("`");
		// addiInfo is appended last without a key.
		buffer.append(addiInfo);
		return buffer.toString();
	}

	/**
	 * 程序crash错误日志上报
	 * */
	public static String crashReport(String crashLog) {
		// Stays null if building or encoding throws, so callers get null rather than an exception.
		String data = null;
		StringBuffer buffer = new StringBuffer();
		try {
			// Key names here differ in spelling and case from errorReport (for example "OS
			// Version" and "IMEI"), so crash records do not share key names with the other
			// reports.
			buffer.append(
					"Occurtime=" + LogUtil.formatDate(new Date()))
					.append("`")
					.append("model=" + Build.MODEL)
					.append("`")
					.append("OS Version="
							+ Build.VERSION.RELEASE)
					.append("`")
					.append("SDK Version="
							+ AppContext.getString(AppContext.sdkVersionKey))
					.append("`")
					.append("Device Name=" + Build.DEVICE)
					.append("`")
					.append("Product Name="
							+ Build.PRODUCT)
					.append("`")
					.append("Display=" + Build.DISPLAY)
					.append("`")
					.append("Brand=" + Build.BRAND)
					.append("`")
					.append("IMEI=" + DeviceInfo.getDeviceId2(AppContext.getContext()))
					.append("`")
					.append("Apn="
							+ LogUtil.getApn(AppContext.getContext()))
					.append("`")
					.append("networktype="
							+ LogUtil.getNetworkType(AppContext.getContext())+"("
							+ LogUtil.getNetworkSubtype(AppContext.getContext())+")")
					.append("`")
					.append("`")
					.append("appid=" + AppContext.getString(AppContext.appIdKey))
					.append("`")
					.append("IMSI=" + DeviceInfo.getSubscriberId2(AppContext.getContext()))
					.append("`")
					.append("SIMPORTER="
							+ DeviceInfo.getSimOperator2(AppContext.getContext()))
					.append("`").append("crash detail=" + crashLog);

			// Wrapped as {type:"1", data:...} and encoded with LogUtil, the same envelope that
			// reportImmediate builds for error records.
			JSONObject jobj = new JSONObject();
			jobj.put("type", "1");
			jobj.put("data", buffer.toString());
			data = LogUtil.encode(jobj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}
