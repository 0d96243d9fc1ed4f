/*
 * Each public method names its funnel and passes the step to report(), which writes one debug line
 * through GtaLog. The Context arguments are not used.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import com.elvano.sdk.gtarcade.module.base.GtaLog;

/**
 * The steps of the login, register and customer-service funnels, reported to the SDK's log.
 */
public class GtaAnalysisUtils {
    private static final GtaAnalysisUtils instance = new GtaAnalysisUtils();

    public static GtaAnalysisUtils getInstance() {
        return instance;
    }

    public void reportLogin(Context context, String desc, String page, String action, String step) {
        report("login", desc, page, action, step, "");
    }

    public void reportRegister(Context context, String desc, String page, String action, String step) {
        report("register", desc, page, action, step, "");
    }

    public void reportRegister(Context context, String desc, String page, String action, String step, String code, String msg) {
        // code and msg are joined with a space, so code "1002" with msg "exists" gives the detail
        // "1002 exists".
        report("register", desc, page, action, step, code + " " + msg);
    }

    public void reportCustomerService(Context context, String desc, String page, String action, String step) {
        report("customer_service", desc, page, action, step, "");
    }

    private void report(String funnel, String desc, String page, String action, String step, String detail) {
        // For example, reportLogin(ctx, "tap", "home", "click", "1") logs "report login home/click
        // step 1: tap " with a trailing space, because the detail is empty.
        GtaLog.d("report " + funnel + " " + page + "/" + action + " step " + step + ": " + desc + " " + detail);
    }
}
