/*
 * Example: does a host app's part under Robolectric and calls the library as an app does.
 * Run from the README's command; it is not one of the tests.
 */
package com.brivovia.payment.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivovia.payment.lib.callback.Callback;
import com.brivovia.payment.lib.dialog.MessageDialog;
import com.brivovia.payment.lib.global.GlobalConfig;
import com.brivovia.payment.sdk.log.AppContext;
import com.brivovia.payment.stub.LogServer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogExample {

    @Test
    public void run() throws Exception {
        String tag = System.getProperty("tag", "Shop");
        String msg = System.getProperty("msg", "order paid");
        LogServer server = LogServer.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppContext.setContext(activity);
        AppContext.initConfig2(activity);
        AppContext.putValue(AppContext.appIdKey, "example-app");
        AppContext.putValue(AppContext.sdkVersionKey, "1.0");
        AppContext.putValue(AppContext.channelIdKey, "example");
        AppContext.debugEnabled = true;
        GlobalConfig.appId = "example-app";
        GlobalConfig.sdkVersion = "1.0";
        GlobalConfig.debugMode = true;

        com.brivovia.payment.lib.logger.Logs.setDebugMode();
        com.brivovia.payment.lib.logger.Logs.d(tag, msg);
        com.brivovia.payment.lib.logger.Logs.i(tag, msg);
        com.brivovia.payment.lib.logger.Logs.w(tag, msg);
        com.brivovia.payment.lib.logger.Logs.e(tag, msg);
        com.brivovia.payment.lib.logger.Logs.logAction(tag, msg);
        com.brivovia.payment.lib.logger.Logs.logDetail(tag, msg, "{\"lib\":1}");
        com.brivovia.payment.lib.logger.Logs.im(tag, msg);
        com.brivovia.payment.lib.logger.Logs.markEnd(tag, 3);
        com.brivovia.payment.lib.logger.Logs.markSuccess(tag);

        com.brivovia.payment.sdk.log.Logs.setDebugMode();
        com.brivovia.payment.sdk.log.Logs.d(tag, msg);
        com.brivovia.payment.sdk.log.Logs.i(tag, msg);
        com.brivovia.payment.sdk.log.Logs.w(tag, msg);
        com.brivovia.payment.sdk.log.Logs.e(tag, msg);
        com.brivovia.payment.sdk.log.Logs.report(tag, msg);
        com.brivovia.payment.sdk.log.Logs.logDetail(tag, msg, "{\"sdk\":1}");
        com.brivovia.payment.sdk.log.Logs.im(tag, msg);
        com.brivovia.payment.sdk.log.Logs.markError(tag, "declined");
        com.brivovia.payment.sdk.log.Logs.markSuccess(tag);

        final StringBuilder callbacks = new StringBuilder();
        MessageDialog.Builder builder = new MessageDialog.Builder(activity, tag, msg, "OK", 720, new Callback() {
            public void call() {
                callbacks.append(" ok");
            }
        });
        builder.setShowTitle(true);
        builder.setShowCloseBtn(true);
        builder.setCloseListener(new Callback() {
            public void call() {
                callbacks.append(" close");
            }
        });
        MessageDialog dialog = builder.create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream png = new FileOutputStream("target/example-dialog.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
        List<View> views = collect(root, new ArrayList<View>());
        for (View view : views) {
            if (view instanceof TextView) {
                System.out.println("dialog " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            }
        }
        for (View view : views) {
            if (view instanceof Button) {
                view.performClick();
            } else if (view instanceof ImageView) {
                ((View) view.getParent()).performClick();
            }
        }
        System.out.println("callbacks ran:" + callbacks + "; dialog drawn to target/example-dialog.png");

        JSONObject entry;
        for (int n = 0; n < 13 && (entry = server.received.poll(15, TimeUnit.SECONDS)) != null; n++) {
            System.out.println("log server received: " + entry);
        }
        server.stop();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("logcat " + "VDIWE".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
    }

    private static List<View> collect(View view, List<View> views) {
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), views);
        }
        return views;
    }
}
