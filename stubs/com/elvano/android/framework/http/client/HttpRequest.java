/*
 * Replacement for the maker's framework HTTP request type (not served): only its methods.
 */
package com.elvano.android.framework.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
