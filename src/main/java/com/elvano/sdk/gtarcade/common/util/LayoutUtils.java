/*
 * Converts dp, sp and pixels with the given context's display metrics, and gives the screen's
 * shorter side as the layout width.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class LayoutUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: at density 2.75, 22 dp is 60.5 and becomes 61.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float spToPx(Context context, int sp) {
        // Unlike dpToPx, this result is not rounded.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * The width the SDK's screens lay out in: the screen's narrower side.
     */
    public static int getLayoutWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
