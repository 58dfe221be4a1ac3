package com.brivovia.payment.lib.global;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Settings that the host app sets before logging, and the handlers that the log uploads run on.
 */
public class GlobalConfig {

    public static boolean debugMode = false;

    public static String appId;

    public static String sdkVersion;

    public static String logUploadUrl = "https://sdk.payment.example/sdk/logv2.htm";

    public static Handler uploadHandler;

    public static Handler reportHandler;

    static {
        HandlerThread uploadThread = new HandlerThread("LogUpload");
        uploadThread.start();
        uploadHandler = new Handler(uploadThread.getLooper());
        reportHandler = new Handler(uploadThread.getLooper());
    }
}
