/*
 * Stand-in for the maker's analytics SDK, which can't be had here: init only notes that it is on.
 */
package com.elvano.analysis;

import android.content.Context;
import android.util.Log;

public class AnalysisSDK {
    private static final AnalysisSDK instance = new AnalysisSDK();

    public static AnalysisSDK getInstance() {
        return instance;
    }

    public void init(Context context, boolean enable) {
        Log.d("AnalysisSDK", "analytics " + (enable ? "on" : "off") + " for " + context.getPackageName());
    }
}
