package com.dh.log.base.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON body of a text log: Json().log(text).toJson() gives {"log":text}.
 */
public class DHLogJson {
    private final JSONObject json = new JSONObject();

    public static DHLogJson Json() {
        return new DHLogJson();
    }

    public DHLogJson log(String text) {
        try {
            json.put("log", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String toJson() {
        return json.toString();
    }
}
