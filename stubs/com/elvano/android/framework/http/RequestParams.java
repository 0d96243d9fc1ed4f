/*
 * Replacement for the maker's framework request parameters (not served): ordered name/value pairs.
 */
package com.elvano.android.framework.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void addBodyParameter(String name, String value) {
        params.put(name, value);
    }

    public Map<String, String> getBodyParams() {
        return params;
    }

    /**
     * The pairs URL-encoded as a query, after join ("?", "&" or "" for a request body).
     */
    public String toString(String join) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(query.length() == 0 ? join : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
