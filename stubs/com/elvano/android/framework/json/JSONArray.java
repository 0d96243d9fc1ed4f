/*
 * Replacement for the maker's framework JSON array (not served), handing on to fastjson.
 */
package com.elvano.android.framework.json;

public class JSONArray {
    private final com.alibaba.fastjson.JSONArray array;

    public JSONArray() {
        this(new com.alibaba.fastjson.JSONArray());
    }

    JSONArray(com.alibaba.fastjson.JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.size();
    }

    public JSONObject getJSONObject(int index) {
        return new JSONObject(array.getJSONObject(index));
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
