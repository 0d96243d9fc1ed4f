/*
 * Stand-in for the platform layer's string helper: decodes the layer's Base64 tickets.
 */
package com.supersdk.framework.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringUtil {
    public static String deBase64fromString(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
