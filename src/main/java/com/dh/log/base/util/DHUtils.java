/*
 * Two entry points share one blocking request routine. getConfig builds a GET query and reports
 * the answer through the callback. upload POSTs JSON and discards the answer. DHGameHandler runs
 * upload on DHExecutorManager's single thread.
 */
package com.dh.log.base.util;

import android.content.Context;

import com.dh.log.callback.DHHttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's HTTP requests, run on the calling thread. Where the "stub.server" setting is given,
 * https://HOST/PATH is asked of that server as SERVER/HOST/PATH.
 */
public class DHUtils {

    public static void getConfig(Context context, String url, String appId, String deviceId, DHHttpCallBack<String> callback) {
        try {
            // Both values are URL-encoded as UTF-8, so for example an appId of "a b" is sent as
            // "a+b".
            request(url + "?app_id=" + URLEncoder.encode(appId, "UTF-8") + "&device_id=" + URLEncoder.encode(deviceId, "UTF-8"), null, callback);
        } catch (IOException e) {
            // Any I/O failure, such as a timeout or an unreachable host, reaches the caller as
            // code -1 together with the exception.
            callback.onFailure(e, -1, e.getMessage());
        }
    }

    /**
     * Sends one log record as a JSON body; the answer is not awaited by anyone.
     */
    public static void upload(String url, String json) {
        try {
            request(url, json, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void request(String url, String body, DHHttpCallBack<String> callback) throws IOException {
        String server = System.getProperty("stub.server");
        if (server != null) {
            url = server + "/" + url.replaceFirst("^https?://", "");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each allow 10 s, so one call can hold its thread for about 20 s before
        // failing.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        int code = connection.getResponseCode();
        // For codes of 400 and above the body is read from the error stream, which can be null,
        // hence the null check in the loop.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            text.write(buffer, 0, n);
        }
        connection.disconnect();
        // upload passes no callback, so its answer is read and then discarded.
        if (callback == null) {
            return;
        } else if (code == 200) {
            callback.onSuccess(text.toString("UTF-8"));
        } else {
            callback.onFailure(null, code, text.toString("UTF-8"));
        }
    }
}
