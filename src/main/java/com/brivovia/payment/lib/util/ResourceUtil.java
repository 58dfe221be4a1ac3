package com.brivovia.payment.lib.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourceUtil {

    /** The image of that file name that the library ships at the root of its jar, or null. */
    public static Drawable getDrawable(Context context, String name) {
        InputStream in = ResourceUtil.class.getResourceAsStream("/" + name);
        if (in == null) {
            return null;
        }
        try {
            return new BitmapDrawable(context.getResources(), in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
