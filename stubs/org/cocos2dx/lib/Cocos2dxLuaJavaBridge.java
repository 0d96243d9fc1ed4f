/*
 * Stand-in for the Cocos2d-x Lua bridge: there is no Lua state here, so what the Lua side would
 * receive is kept in RECEIVED, one "function id:value" or "global name:value" line a call.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        RECEIVED.add(luaFunctionId + ":" + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        RECEIVED.add(luaFunctionName + ":" + value);
        return 0;
    }
}
