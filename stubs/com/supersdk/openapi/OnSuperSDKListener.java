/*
 * Stand-in (see SuperSDK): the listener through which the platform layer answers.
 */
package com.supersdk.openapi;

public interface OnSuperSDKListener {
    void onSuperSDK(String moduleName, String funcName, String result);
}
