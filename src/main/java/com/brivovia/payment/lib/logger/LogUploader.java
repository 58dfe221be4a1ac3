/*
 * Sends one log entry to GlobalConfig.logUploadUrl from a task posted on
 * GlobalConfig.uploadHandler. The entry is wrapped in JSON, UTF-8 encoded, passed through
 * NativeApi.m9encode and URL-encoded, then handed to HttpUploader with the type as a string. If
 * any step throws, the trace is printed and the entry is lost.
 */
package com.brivovia.payment.lib.logger;

import com.brivovia.payment.lib.global.GlobalConfig;
import com.brivovia.payment.lib.net.HttpUploader;
import com.brivovia.payment.sdk.NativeApi;
import com.brivovia.payment.sdk.log.ReportBuilder;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 将日志上传到服务器端的类
 */
public class LogUploader {
    public final static int TYPE_MESSAGE = 1;
    public final static int TYPE_DATA = 2;

    public void upload(final String content, final String level, final int type) {
        GlobalConfig.uploadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject dataObj = new JSONObject();
                    // Only TYPE_MESSAGE produces an error report labelled with level. Every other
                    // type, including LogWriter.TYPE_ACTION, takes the device-info branch, which
                    // ignores level.
                    if (type == TYPE_MESSAGE) {
                        dataObj.put("type", "1");
                        dataObj.put("data", ReportBuilder.errorReport(content, level));

                    } else {
                        dataObj.put("type", "2");
                        dataObj.put("data", ReportBuilder.deviceInfo(content));
                    }
                    byte[] bs = NativeApi.m9encode(dataObj.toString().getBytes("UTF-8"));
                    String dataBody = URLEncoder.encode(new String(bs, "UTF-8"), "UTF-8");

                    HttpUploader.upload(GlobalConfig.logUploadUrl, dataBody, type + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
