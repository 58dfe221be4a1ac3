package com.brivovia.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivovia.payment.sdk.log.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void initConfig2StoresTheStorageFolder() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppContext.initConfig2(context));
        assertEquals(context.getFilesDir().getPath(), AppContext.getString(AppContext.rootDirKey));
    }
}
