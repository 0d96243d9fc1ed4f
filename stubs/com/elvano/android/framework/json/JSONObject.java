/*
 * Replacement for the maker's framework JSON object (not served), handing on to fastjson.
 */
package com.elvano.android.framework.json;

public class JSONObject {
    final com.alibaba.fastjson.JSONObject json;

    public JSONObject() {
        this(new com.alibaba.fastjson.JSONObject());
    }

    public JSONObject(com.alibaba.fastjson.JSONObject json) {
        this.json = json == null ? new com.alibaba.fastjson.JSONObject() : json;
    }

    public int getIntValue(String key) {
        return json.getIntValue(key);
    }

    public String getString(String key) {
        return json.getString(key);
    }

    public JSONObject getJSONObject(String key) {
        com.alibaba.fastjson.JSONObject value = json.getJSONObject(key);
        return value == null ? null : new JSONObject(value);
    }

    public JSONArray getJSONArray(String key) {
        com.alibaba.fastjson.JSONArray value = json.getJSONArray(key);
        return value == null ? null : new JSONArray(value);
    }

    public Object put(String key, Object value) {
        return json.put(key, value);
    }

    public String toJSONString() {
        return json.toJSONString();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
