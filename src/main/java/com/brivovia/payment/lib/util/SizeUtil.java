package com.brivovia.payment.lib.util;

public class SizeUtil {
    /** Sizes are given for a layout 480 pixels wide. */
    private static final int DESIGN_WIDTH = 480;

    public static int scale(int size, int width) {
        return size * width / DESIGN_WIDTH;
    }
}
