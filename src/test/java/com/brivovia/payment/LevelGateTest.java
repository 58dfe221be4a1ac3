package com.brivovia.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.brivovia.payment.lib.global.GlobalConfig;
import com.brivovia.payment.sdk.log.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Which levels reach logcat, with debug mode off and on, in both logging packages. */
@RunWith(RobolectricTestRunner.class)
public class LevelGateTest {

    /** Waits until the tag has logged the given number of lines, and returns their priorities. */
    static List<Integer> awaitLogs(String tag, int count) throws InterruptedException {
        List<Integer> priorities = new ArrayList<Integer>();
        for (int i = 0; i < 100 && priorities.size() < count; i++) {
            Thread.sleep(50);
            priorities.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                priorities.add(item.type);
            }
        }
        return priorities;
    }

    @Test
    public void libGatesDebugAndInfoOutsideDebugMode() throws Exception {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        GlobalConfig.debugMode = false;
        com.brivovia.payment.lib.logger.Logs.setDebugMode();
        com.brivovia.payment.lib.logger.Logs.d("LibOff", "hidden");
        com.brivovia.payment.lib.logger.Logs.i("LibOff", "hidden");
        com.brivovia.payment.lib.logger.Logs.e("LibOff", "shown");
        assertEquals(listOf(Log.ERROR), awaitLogs("LibOff", 1));

        GlobalConfig.debugMode = true;
        com.brivovia.payment.lib.logger.Logs.setDebugMode();
        com.brivovia.payment.lib.logger.Logs.d("LibOn", "shown");
        com.brivovia.payment.lib.logger.Logs.i("LibOn", "shown");
        com.brivovia.payment.lib.logger.Logs.w("LibOn", "shown");
        assertEquals(listOf(Log.DEBUG, Log.INFO, Log.WARN), awaitLogs("LibOn", 3));
        GlobalConfig.debugMode = false;
        com.brivovia.payment.lib.logger.Logs.setDebugMode();
    }

    @Test
    public void sdkGatesDebugAndInfoOutsideDebugMode() throws Exception {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        AppContext.debugEnabled = false;
        com.brivovia.payment.sdk.log.Logs.setDebugMode();
        com.brivovia.payment.sdk.log.Logs.d("SdkOff", "hidden");
        com.brivovia.payment.sdk.log.Logs.i("SdkOff", "hidden");
        com.brivovia.payment.sdk.log.Logs.e("SdkOff", "shown");
        assertEquals(listOf(Log.ERROR), awaitLogs("SdkOff", 1));

        AppContext.debugEnabled = true;
        com.brivovia.payment.sdk.log.Logs.setDebugMode();
        com.brivovia.payment.sdk.log.Logs.d("SdkOn", "shown");
        List<Integer> priorities = awaitLogs("SdkOn", 1);
        assertTrue(priorities.contains(Log.DEBUG));
        AppContext.debugEnabled = false;
        com.brivovia.payment.sdk.log.Logs.setDebugMode();
    }

    private static List<Integer> listOf(Integer... values) {
        return java.util.Arrays.asList(values);
    }
}
