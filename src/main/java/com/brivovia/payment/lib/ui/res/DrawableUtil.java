package com.brivovia.payment.lib.ui.res;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {

    /** A rectangle of the colour with all four corners rounded by radius. */
    public static Drawable roundRect(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /** A rectangle of the colour with only its bottom corners rounded, for a bottom panel. */
    public static Drawable roundRectAlt(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadii(new float[] { 0, 0, 0, 0, radius, radius, radius, radius });
        return d;
    }

    public static Drawable stateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[] { android.R.attr.state_pressed }, pressed);
        d.addState(new int[] {}, normal);
        return d;
    }
}
