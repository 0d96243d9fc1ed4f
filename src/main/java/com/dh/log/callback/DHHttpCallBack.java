package com.dh.log.callback;

/**
 * Answer of one DH request: the response body, or the failure with its HTTP code (-1 when no
 * answer came).
 */
public interface DHHttpCallBack<T> {
    void onSuccess(T value);

    void onFailure(Throwable t, int errorNo, String strMsg);
}
