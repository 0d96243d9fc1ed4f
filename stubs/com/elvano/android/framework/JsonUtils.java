/*
 * Replacement for the maker's framework JSON helper (not served), handing on to fastjson.
 */
package com.elvano.android.framework;

import com.elvano.android.framework.json.JSONObject;

public class JsonUtils {
    public static JSONObject parseObject(String json) {
        return new JSONObject(com.alibaba.fastjson.JSON.parseObject(json));
    }
}
