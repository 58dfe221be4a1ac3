package com.brivovia.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.brivovia.payment.lib.global.GlobalConfig;
import com.brivovia.payment.lib.logger.LogWriter;
import com.brivovia.payment.sdk.log.AppContext;
import com.brivovia.payment.stub.LogServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each logging job through the log server's stand-in, as a host app calls the library. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    private static LogServer server;
    private static final List<JSONObject> seen = new ArrayList<JSONObject>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = LogServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @org.junit.Before
    public void setUpHost() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppContext.setContext(app);
        AppContext.putValue(AppContext.appIdKey, "app-7");
        AppContext.putValue(AppContext.sdkVersionKey, "2.1");
        AppContext.putValue(AppContext.channelIdKey, "ch-3");
        GlobalConfig.appId = "app-7";
        GlobalConfig.sdkVersion = "2.1";
    }

    /** The first entry received whose data holds the text; fails after ten seconds. */
    static JSONObject await(String text) throws Exception {
        for (JSONObject entry : seen) {
            if (entry.getString("data").contains(text)) {
                seen.remove(entry);
                return entry;
            }
        }
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            JSONObject entry = server.received.poll(100, TimeUnit.MILLISECONDS);
            if (entry != null && entry.getString("data").contains(text)) {
                return entry;
            } else if (entry != null) {
                seen.add(entry);
            }
        }
        throw new AssertionError("nothing received with " + text);
    }

    static void assertNotReceived(String text) {
        server.received.drainTo(seen);
        for (JSONObject entry : seen) {
            assertFalse(entry.toString(), entry.optString("data").contains(text));
        }
    }

    static void assertEntry(JSONObject entry, String via, String type, String... parts) throws Exception {
        assertEquals(via, entry.getString("via"));
        assertEquals(type, entry.getString("type"));
        for (String part : parts) {
            assertTrue(entry.getString("data"), entry.getString("data").contains(part));
        }
    }

    @Test
    public void libLevelsAndActionsAreUploaded() throws Exception {
        com.brivovia.payment.lib.logger.Logs.d("Shop", "lib debug");
        com.brivovia.payment.lib.logger.Logs.i("Shop", "lib info");
        com.brivovia.payment.lib.logger.Logs.w("Shop", "");
        com.brivovia.payment.lib.logger.Logs.w("Shop", "lib warn");
        com.brivovia.payment.lib.logger.Logs.e("", "lib error");
        com.brivovia.payment.lib.logger.Logs.logAction("Shop", "lib tap");
        com.brivovia.payment.lib.logger.Logs.logDetail("Shop", "lib pay", null);

        assertEntry(await("msg=lib warn"), "upload", "1", "errcode=warning", "appid=app-7", "`class=Shop`msg=lib warn");
        assertEntry(await("msg=lib error"), "upload", "1", "errcode=error", "`class=Logger`msg=lib error");
        assertEntry(await("acts=lib tap"), "upload", "2", "pkgname=", "`class=Shop`acts=lib tap");
        assertEntry(await("acts=lib pay"), "upload", "2", "acts=lib pay`detail=");
        assertNotReceived("lib debug");
        assertNotReceived("lib info");
        for (JSONObject entry : seen) {
            assertFalse(entry.getString("data").endsWith("msg="));
        }
    }

    @Test
    public void libReportsAndMonitorMarksArriveSigned() throws Exception {
        com.brivovia.payment.lib.logger.Logs.im("Pay", "lib important");
        assertEntry(await("msg=lib important"), "signed", "1", "errcode=error", "`class=Pay`msg=lib important");

        com.brivovia.payment.lib.logger.Logs.markSuccess("lib-order", 3);
        assertEntry(await("code=lib-order"), "signed", "3", "appid=app-7", "rs=success", "duration=3",
                "logtype=clientMonitor");

        LogWriter.reportMonitor("error", "lib-timeout", "slow", 5);
        com.brivovia.payment.lib.logger.Logs.markEnd("lib-sentinel", 2);
        await("code=lib-sentinel");
        assertNotReceived("code=lib-timeout");
        LogWriter.reportMonitor("success", "lib-timeout", null, 0);
        assertEntry(await("code=lib-timeout"), "signed", "3", "rs=error", "reason=slow");
    }

    @Test
    public void sdkLevelsAndReportsAreUploaded() throws Exception {
        com.brivovia.payment.sdk.log.Logs.w("Cart", "sdk warn");
        com.brivovia.payment.sdk.log.Logs.e("Cart", "sdk error");
        com.brivovia.payment.sdk.log.Logs.report("Cart", "sdk tap");
        com.brivovia.payment.sdk.log.Logs.logDetail("Cart", "sdk pay", "{\"sum\":5}");

        assertEntry(await("msg=sdk warn"), "upload", "1", "errcode=warning", "chid=ch-3", "`class=Cart`msg=sdk warn");
        assertEntry(await("msg=sdk error"), "upload", "1", "errcode=error");
        assertEntry(await("acts=sdk tap"), "upload", "2", "sdkver=2.1", "`class=Cart`acts=sdk tap");
        assertEntry(await("acts=sdk pay"), "upload", "2", "acts=sdk pay`detail={\"sum\":5}");
    }

    @Test
    public void sdkReportsAndMonitorMarksArriveSigned() throws Exception {
        com.brivovia.payment.sdk.log.Logs.im("Cart", "sdk important");
        assertEntry(await("msg=sdk important"), "signed", "1", "errcode=error", "`class=Cart`msg=sdk important");

        com.brivovia.payment.sdk.log.Logs.markError("sdk-refund", "declined");
        com.brivovia.payment.sdk.log.Logs.markEnd("sdk-sentinel", 4);
        assertEntry(await("code=sdk-sentinel"), "signed", "3", "rs=end", "duration=4");
        assertNotReceived("code=sdk-refund");
        com.brivovia.payment.sdk.log.Logs.markSuccess("sdk-refund");
        assertEntry(await("code=sdk-refund"), "signed", "3", "rs=success", "appid=app-7");
    }
}
