package com.brivovia.payment.lib.ui.res;

import android.content.res.Configuration;
import android.content.res.Resources;

public class ScreenOrientation {
    public static boolean isPortrait() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
