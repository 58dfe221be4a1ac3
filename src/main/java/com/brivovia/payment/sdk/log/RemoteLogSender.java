/*
 * Builds a JSON upload payload from log content and uploads it on the shared background handler
 * thread, so send returns at once.
 */
package com.brivovia.payment.sdk.log;

import java.net.URLEncoder;

import org.json.JSONObject;

import com.brivovia.payment.lib.net.HttpUploader;
import com.brivovia.payment.sdk.log.util.LogUtil;
import com.brivovia.payment.sdk.log.util.TaskRunner;

public class RemoteLogSender {

	public static final int TYPE_FULL = 1;
	public static final int TYPE_SUMMARY = 2;

	public void send(final String content, final String errCode, final int type) {
		
		TaskRunner.postToBackground(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject data = new JSONObject();
					// Any type other than TYPE_FULL, not only TYPE_SUMMARY, takes the device-info
					// branch.
					if (type == TYPE_FULL) {
						data.put("type", TYPE_FULL + "");
						data.put("data", ReportBuilder.errorReport(content, errCode));
					} else {
						data.put("type", TYPE_SUMMARY + "");
						data.put("data", ReportBuilder.deviceInfo(content));
					}

					// The JSON text goes through LogUtil.encode and is then URL-encoded as UTF-8;
					// the type is sent alongside as a string.
					String body = URLEncoder.encode(LogUtil.encode(data.toString()), "UTF-8");
					HttpUploader.upload(LogWriter.uploadUrl, body, type + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	
	}
}
