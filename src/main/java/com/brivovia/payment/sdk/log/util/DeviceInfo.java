/*
 * Reads telephony, Wi-Fi and build details from Android system services and caches most of them in
 * static fields, so later calls skip the lookup. The caching rules differ. Phone number, model and
 * subscriber id are re-read only while null. Operator, MAC address and device id are re-read while
 * null or empty. getSimOperatorParts and isSimReady query the service on every call.
 */
package com.brivovia.payment.sdk.log.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfo {
	private static String simOperator;
	private static String subscriberId;
	private static String phoneNumber;
	private static String model;
	private static String deviceId;
	private static String macAddress;

	public static String getPhoneNumber(Context c) {
		if(phoneNumber==null){
			 phoneNumber = ((TelephonyManager)c
					 .getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		}
		return phoneNumber;
	}
	
	public static String getSimOperator2(Context c) {
		// The operator is queried only when the SIM is ready. Without a ready SIM this returns the
		// cached value, which may be null.
		if (TextUtils.isEmpty(simOperator)) {
			if (DeviceInfo.isSimReady(c)) {
				String operator = ((TelephonyManager) c
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getSimOperator();
				if (operator != null) {
					simOperator = operator;
				}
			}
		}

		return simOperator;
	}

	public static boolean isSimReady(Context c) {
		TelephonyManager telephonyManager = ((TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE));
		return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static String getModel(Context c) {
		if (model == null) {
			model = Build.MODEL;
		}
		return model;
	}

	public static String getMacAddress2(Context c) {
		if (TextUtils.isEmpty(macAddress)) {
			WifiManager wifiManager = (WifiManager) c
					.getSystemService(Context.WIFI_SERVICE);
			// An empty MAC address is not kept, so the next call queries Wi-Fi again.
			macAddress = wifiManager.getConnectionInfo().getMacAddress();
		}

		return macAddress;
	}

	public static String getDeviceId2(Context c) {
		if (TextUtils.isEmpty(deviceId)) {
			TelephonyManager tm = (TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A null or empty device id is re-read on the next call rather than kept.
			deviceId = tm.getDeviceId();
		}
		return deviceId;
	}

	public static String getSubscriberId2(Context c) {
		if (subscriberId == null) {
			subscriberId = ((TelephonyManager) c
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getSubscriberId();
		}
		return subscriberId;
	}

	/**
	 * Splits the numeric SIM operator after its first three characters, so "12345" gives {"123",
	 * "45"}. Returns null when the telephony service is missing or the operator is null or empty.
	 */
	public static String[] getSimOperatorParts(Context c) {
		TelephonyManager tm = (TelephonyManager) c
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return null;
		}
		String numeric = tm.getSimOperator();
		return numeric != null && !"".equalsIgnoreCase(numeric) ? new String[] {
				numeric.substring(0, 3),
				numeric.substring(3, numeric.length()) } : null;
	}

}
