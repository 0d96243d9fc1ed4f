/*
 * A shared thread pool runs each blocking request(). Results are posted back through a main-looper
 * Handler, where the JSON is parsed into the callback's type and the callback is told of success
 * or failure. postWithSession adds the session id and the common fields before calling send. route
 * rewrites URLs for the server setting, and request can also be called directly off the main
 * thread.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's requests to its servers: sent off the main thread, answered on it. Where the
 * "stub.server" setting is given, https://HOST/PATH is asked of that server as SERVER/HOST/PATH.
 */
public class GtarcadeHttp {
    /**
     * A cached pool gives each concurrent request its own thread and reuses idle threads.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Tied to the main looper, so parsing and callbacks, which touch dialogs and toasts, run on
     * the UI thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final ProgressRequestCallback<T> callback) {
        // Runs on the caller's thread before the request is queued; it may show a dialog, so send
        // needs the UI thread when a progress message is given.
        callback.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    // A GET puts the params on the URL with "&" when the URL already has "?", else
                    // with "?". A POST sends params.toString("") as the form body. Any other
                    // method sends no body.
                    body = request(method == HttpRequest.HttpMethod.GET ? url + params.toString(url.contains("?") ? "&" : "?") : url,
                            method == HttpRequest.HttpMethod.POST ? params.toString("") : null, null);
                } catch (IOException e) {
                    // Any I/O failure leaves the answer null, which is then reported as a failure.
                    body = null;
                }
                final String answer = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        T result;
                        try {
                            // The type comes from getResultType(), so the callback must be a
                            // subclass that names T; a parse error, or a body that parses to null,
                            // gives null.
                            result = answer == null ? null : JSON.<T>parseObject(answer, callback.getResultType());
                        } catch (RuntimeException e) {
                            result = null;
                        }
                        if (result == null) {
                            // A missing answer and an unparsable one both arrive here with code
                            // -1; msg is null or the raw body.
                            callback.onFailure(-1, answer);
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * POSTs params on the logged-in session (the saved "sessionId"); the server's JSON answer goes
     * to the listener, while progress, if any, shows.
     */
    public static void postWithSession(Context context, String url, RequestParams params, String progress,
                                       final OnRequestListener<JSONObject> listener) {
        // The session id saved in the preferences is added before completeRequest fills in the
        // common fields.
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        Tools.completeRequest(params);
        // Only onSuccess is overridden. A failure therefore falls to ProgressRequestCallback's
        // dismiss-and-toast, and the listener is not told.
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, url, params, new ProgressRequestCallback<JSONObject>(context, progress) {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                listener.onSuccess(result);
            }
        });
    }

    /**
     * The url as the "stub.server" setting points it.
     */
    public static String route(String url) {
        String server = System.getProperty("stub.server");
        // Once the host sits in the path, bare brackets (as in an IPv6 literal) are encoded as %5B
        // and %5D; without the setting the URL is returned unchanged.
        return server == null ? url : server + "/" + url.replaceFirst("^https?://", "").replace("[", "%5B").replace("]", "%5D");
    }

    /**
     * One request: POSTs the form body when one is given; returns the answer's body, or throws when
     * no answer came.
     */
    public static String request(String url, String form, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(route(url)).openConnection();
        // Connect and read each allow 15 s.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        // Codes of 400 and above are read from the error stream, which may be null; the loop then
        // ends at once and "" is returned.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        connection.disconnect();
        // The status code is not returned, so an error body comes back like a normal one; callers
        // such as send judge it only by parsing.
        return body.toString("UTF-8");
    }
}
