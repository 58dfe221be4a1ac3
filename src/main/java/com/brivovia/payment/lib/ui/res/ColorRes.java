package com.brivovia.payment.lib.ui.res;

public class ColorRes {
    /** Dark grey, readable on the dialog's light background. */
    public static final int textColor = 0xFF333333;
}
