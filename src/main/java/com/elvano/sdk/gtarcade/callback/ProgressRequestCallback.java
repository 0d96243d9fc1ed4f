package com.elvano.sdk.gtarcade.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Answer of a request sent by GtarcadeHttp, made as an anonymous subclass naming T: while the
 * request runs, the message shows in a progress dialog over the screen; the server's JSON answer
 * arrives parsed into T, and a request that got no answer toasts a network error.
 */
public abstract class ProgressRequestCallback<T> {
    private final Context context;
    private final String message;
    private ProgressDialog dialog;

    public ProgressRequestCallback(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void onStart() {
        if (context instanceof Activity && message != null && !((Activity) context).isFinishing()) {
            dialog = ProgressDialog.show(context, null, message, true, false);
        }
    }

    public void onSuccess(T result) {
        dismiss();
    }

    public void onFailure(int code, String msg) {
        dismiss();
        ToastUtils.show(context, Tools.getString(context, "gta_network_error"));
    }

    public Type getResultType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
