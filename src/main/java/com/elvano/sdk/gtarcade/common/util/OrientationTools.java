/*
 * Picks the background drawable's name from the orientation in the system resources'
 * configuration, not from any activity's.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.res.Configuration;
import android.content.res.Resources;

public class OrientationTools {
    /**
     * The screens' background for the current orientation.
     */
    public static String getBgDrawableString() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "yz_bg_landscape" : "yz_bg_portrait";
    }
}
