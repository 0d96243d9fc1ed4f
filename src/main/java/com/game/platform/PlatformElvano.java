/*
 * Connects the Cocos2d-x Lua side of the game to the SuperSDK platform layer and to the Bugly and
 * DHTrack services, using only static members. Lua calls a public entry point with a Lua function
 * handle. The entry point stores the handle in _luaFunc, switches to the UI thread and invokes a
 * SuperSDK module. The SDK answers later through mSuperSDKListener, which dispatches on module and
 * function name to a private *Call handler, and that handler sends a string back with recallLua on
 * the GL thread. initPlatform must run first, because it stores the Activity that every entry
 * point posts to and registers the listener.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Base64;
import android.util.Log;

import com.dh.log.DHTrackAgent;
import com.supersdk.framework.util.StringUtil;
import com.supersdk.openapi.OnSuperSDKListener;
import com.supersdk.openapi.SuperSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Holds only static state, so one bridge exists per process and every call from Lua shares the
 * same activity, callback slot and caches.
 */
public class PlatformElvano
{
    private static final String TAG = "JNI_GameSdk";

    /**
     * Set by initPlatform and setCurrentActivity, and null until one of them runs. Every entry
     * point calls runOnUiThread on it outside its try block, so calling any of them earlier throws
     * a NullPointerException back into the caller.
     */
    private static Activity    _gameActivity  = null;
	/**
	 * The single pending Lua callback handle. Each entry point overwrites it, so if a second
	 * request is made before the first answer arrives, that answer is delivered to the newer
	 * handle.
	 */
	private static int _luaFunc = 0;
	/**
	 * The price from the most recent pay call, read by payCall as the value of the ad_pay event.
	 */
	private static String goodsPrice = "";
	/**
	 * Makes sure registerPush is sent at most once per process, whichever of login or
	 * loginByGuestLogin runs first.
	 */
	private static Boolean pushInit = false;
	/**
	 * Product info cached from the last successful getProductsInfoJson result. It stays empty
	 * until then, and it feeds both googleProductsInfo and getProductInfo.
	 */
	private static JSONArray arrProducts  = new JSONArray();
	
	/**
	 * Filled by login and loginByGuestLogin and sent with every submitGameInfo report. Both stay
	 * empty strings until a login call has run.
	 */
	private static String opId = "";
	private static String yzGameId = "";

	/**
	 * Only stores the handle. recallLua is what invokes it and then releases it.
	 */
	public static void setLuaFunc(int luaFunc){
		Log.e(TAG,"setLuaFunc calling...luaFunc="+luaFunc);
		_luaFunc = luaFunc;
	}

	/**
	 * Sends one string to the stored Lua callback on the GL thread, which is the thread the Lua
	 * state runs on.
	 */
	public static void recallLua(String data){
		// A named local class rather than a lambda, so that the handle value is copied into a
		// field when the runnable is created.
		class LuaRunnable implements Runnable {
			public int luaFunc;
			public String data;

			public LuaRunnable(int func,String str){
				this.luaFunc = func;
				this.data = str;
			}
		
			@Override
			public void run() {
				try {
					Log.e(TAG,"recallLua calling...luaFunc="+this.luaFunc+";data="+this.data);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(this.luaFunc, this.data);
					// The handle is released right after its first call, so each handle stored by
					// setLuaFunc answers one recallLua.
					Cocos2dxLuaJavaBridge.releaseLuaFunction(this.luaFunc);
				}catch(Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		// Reading _luaFunc here, at queue time, means a setLuaFunc that runs before the GL thread
		// gets to this event does not redirect it.
		LuaRunnable r = new LuaRunnable(_luaFunc,data);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(r);

	}

	/**
	 * Calls a global Lua function by name instead of a stored handle, so nothing is released. It
	 * is used for events that no Lua request is waiting on, such as the account switch and the
	 * init failure.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName,final String value){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG,"javaCallLuaFunc calling...;luaFunctionName="+luaFunctionName+";value="+value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				}catch(Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * Shows a modal prompt whose only way out is the positive button, which tells Lua to run
	 * floatSwitchAccount. It builds and shows a dialog, so it must be called on the UI thread.
	 */
	public static void changeAccountTip(){
		AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);  
        builder.setMessage("请重新登录游戏！");
        builder.setPositiveButton("确定",  
				new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int which) {  
				javaCallLuaFunc("floatSwitchAccount", "");
			}
		});
		// The back key and outside touches cannot dismiss the dialog, so the player has to go
		// through the button and its Lua call.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * finish closes the activity and System.exit then ends the whole process, so no native or Lua
	 * state survives.
	 */
	public static void destroyGame(){
		_gameActivity.finish();
		System.exit(0);
	}
	
	public static Activity getGameActivity(){ 
		return _gameActivity; 
	} 
	
    /**
     * Stores the activity before SuperSDK.init, because listener callbacks such as exitCall use
     * _gameActivity. An exception from any step is only logged, and the steps after it are
     * skipped.
     */
    public static void initPlatform(Activity activity){
        _gameActivity = activity;
	
		try {  
			// The listener passed here receives every asynchronous SDK result for the rest of the
			// process.
			SuperSDK.init(activity, mSuperSDKListener);
			SuperSDK.openLog(true);
			//Bugly 接入
			CrashReport.initCrashReport(_gameActivity.getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
			//上报广告
			Map<String, String> params = new HashMap<String, String>();
			params.put("event_id", "ad_open");
			// Sends the ad_open event once per initPlatform call.
			SuperSDK.invoke("advert", "track", params);
			//DHTrack
			DHTrackAgent.getInstance().init(_gameActivity);

        } catch (Exception e) { 
            e.printStackTrace(); 
            Log.e(TAG, e.getMessage(), e); 
        }
    }
	
	/**
	 * Registers for push with the given language and showType "0". Only the login entry points
	 * call it, and only behind the pushInit guard.
	 */
	public static void initPush(String language){
		try {  
			// 初始化push模块
			Map<String, String> params = new HashMap<String, String>();
			params.put("lang", language);
			params.put("showType", "0");
			SuperSDK.invoke("push", "registerPush", params);
        } catch (Exception e) { 
            e.printStackTrace(); 
            Log.e(TAG, e.getMessage(), e); 
        }
	}
	
	//商品信息处理
	public static void googleProductsInfo(final int luaFunc,final String products){
		Log.v(TAG, "products: " + products);
		_gameActivity.runOnUiThread(new Runnable() {  
		@Override
		public void run() {  
			try { 
				Log.e(TAG,"googleProductsInfo run calling...");
				setLuaFunc(luaFunc);
				//已取过商品信息
				if (arrProducts.size() > 0){
					// The message is "success|" followed by the JSON array text, the same format
					// that getProductsInfoJson sends.
					String msg = "success|" + arrProducts.toString();
					Log.v(TAG, "show recall ret: " + msg);
					recallLua(msg);
				} else {
					Map<String, String> params = new HashMap<String, String>();
					params.put("products", products);
					SuperSDK.invoke("platform", "getProductsInfoJson", params);
				}
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}
	
    /**
     * Acts only on failure. Any code other than 1 is logged and the global Lua function
     * showFailError is called, while success does nothing.
     */
    private static void initCall(String json){
		JSONObject result = JsonUtils.parseObject(json);
		int code = result.getIntValue("code");
		
		switch(code){
			case 1: {
				//初始化成功
				break;
			}
			default: {
				//初始化失败
				String msg = result.getString("msg");
				Log.d("supersdk", "初始化失败，请重启游戏：" + code + ", " + msg);
				javaCallLuaFunc("showFailError", "");
				break;
			}
		}
	}
	
	/**
	 * Handles the platform login result. On code 1 the ticket in data.osdk_ticket is decoded from
	 * Base64 into JSON to read osdk_user_id. The user is then bound for push, the login is
	 * reported to DHTrack, device data is gathered, and Lua gets a five-field message separated by
	 * "|". On failure it only logs, so the Lua callback stored by login is never called.
	 */
	private static void loginCall(String json) throws UnsupportedEncodingException{
		JSONObject result = JsonUtils.parseObject(json);
		int code = result.getIntValue("code");
		String info = "";
		
		switch(code){
			case 1: {
				JSONObject data = result.getJSONObject("data");
				Log.d(TAG, "登录成功：" + "登录成功，点击（已登录）注销" + "\ncode=" + code + "\nmsg=" + result);
				
				// The token is kept in its original encoded form, because it is passed to Lua
				// unchanged as the third field.
				String token = data.getString("osdk_ticket");
				String tmpData = StringUtil.deBase64fromString(token);
				JSONObject userIn = JsonUtils.parseObject(tmpData);
				String uid = userIn.getString("osdk_user_id");
				Log.e("", "userid=" + uid);
                
                Map<String, String> params = new HashMap<String, String>();
				params.put("osdk_user_id", uid);
				SuperSDK.invoke("push", "bindUser", params);
                reportDHLoginData(uid);
                
                // collectionData is later inserted without quotes, so it has to be JSON text
                // already.
                String collectionData = SuperSDK.invokeString("tools", "getCollectionData", null);
				Log.d(TAG, "collectionData=" + collectionData);
				String deviceId = SuperSDK.invokeString("tools", "getDeviceId", null);
				Log.d(TAG, "deviceId=" + deviceId);
				String language = SuperSDK.invokeString("tools", "getLanguage", null);
				Log.d(TAG, "language=" + language);

				// deviceId and language go between quotes as they are. clientipinfo and country
				// are left blank here, and country is added only to the outer message.
				tmpData="{\"deviceid\":\""+deviceId+"\",\"clientipinfo\":\""+""+"\",\"language\":\""+language+"\",\"country\":\""+""+"\",\"collectiondata\":"+collectionData+"}";
				Log.d(TAG, " tmpData:" + tmpData);
				// URL_SAFE swaps + and / for - and _, NO_PADDING drops the trailing =, and NO_WRAP
				// adds no line breaks. The result therefore never contains "|" and cannot split
				// the message. For example, 5 bytes of input become 7 characters instead of the
				// padded 8.
				String param1=Base64.encodeToString(tmpData.getBytes(),Base64.URL_SAFE |Base64.NO_WRAP |Base64.NO_PADDING);
				Log.d(TAG, " param1:" + param1);
				String country = SuperSDK.invokeString("tools", "getCountry", null);
				Log.d(TAG, "country=" + country);
				
				// The fields are, in order: success, uid, token, param1 and country.
				// guestLoginDeal builds the same format, so Lua handles both login paths alike.
				info = "success|" + uid + "|" + token+ "|" + param1 + "|" + country;				
				recallLua(info);
				break;
			}
			default: {
				info = "登录失败：\ncode=" + code + "\nmsg=" + result.getString("msg");
				Log.d(TAG, info);
				break;
			}
		}
	}
	
	/**
	 * Reports the login to DHTrack with verify_type "1" and blank name and type. Its own try/catch
	 * means a failure here does not stop the caller from sending its Lua recall.
	 */
	private static void reportDHLoginData(String uid) {
		try {
				//上报DHTrack Login
				JSONObject obj = new JSONObject();
				obj.put("account_id", uid);
				obj.put("account_username", "");
				obj.put("account_type", "");
				obj.put("verify_type", "1");
				DHTrackAgent.getInstance().login(obj.toString());
        } catch (Exception e) { 
            e.printStackTrace(); 
            Log.e(TAG, e.getMessage(), e);
        }
    }
	
	/**
	 * On success it calls the global floatSwitchAccount, not the handle stored by logout. On
	 * failure it only logs, so that stored handle is never called.
	 */
	private static void logoutCall(String json){
		JSONObject result = JsonUtils.parseObject(json);
		int code = result.getIntValue("code");
		String info = "";
		
		switch(code){
			case 1: {
				javaCallLuaFunc("floatSwitchAccount", "");
				break;
			}
			default: {
				info = "注销失败：\ncode=" + code + "\nmsg=" + result.getString("msg");
				Log.d(TAG, info);
				break;
			}
		}
	}
	
	/**
	 * Always calls recallLua exactly once, with "success" or "fail". On success it first reports
	 * ad_pay with the price stored by the latest pay call.
	 */
	private static void payCall(String json){
		Log.d(TAG, "支付完毕");
		JSONObject result = JsonUtils.parseObject(json);
		int code = result.getIntValue("code");
		String result_msg = "";

		switch(code){
			case 1:{
				Log.d(TAG, "pay success");
				// 广告支付回调（支付回调必传）
				Map<String, String> params = new HashMap<String, String>();
				params.put("event_id", "ad_pay");
				params.put("event_value", goodsPrice);
				SuperSDK.invoke("advert", "track", params);
				result_msg = "success";
				break;
			}
			// Code 0 falls into the default branch, so every code other than 1 counts as a
			// failure.
			case 0:
			default: {
				String msg = result.getString("msg");
				Log.d(TAG, "pay failed: " + code + ", " + msg);
				result_msg = "fail";
				break;
			}
		}

		// Placed after the switch so that both branches send the answer through one call.
		recallLua(result_msg);
	}

	/**
	 * Only logs the order ID that the SDK sends in data. Lua is not told.
	 */
	private static void payOrderIdCall(String json){
		JSONObject result = JsonUtils.parseObject(json);
		String orderId = result.getString("data");
		Log.d(TAG, "payOrderId success: " + orderId);
		Log.d("supersdk", "获取订单成功： " + orderId);
	}
	
	/**
	 * On code 1 the SDK has confirmed the exit, so the activity is finished and the process ends.
	 * Code 105 is passed to Lua as "success|105", and any other failure code is only logged.
	 */
	private static void exitCall(String json){
		JSONObject result = JsonUtils.parseObject(json);
		int code = result.getIntValue("code");
		
		switch(code){
			case 1:{
				Log.d("supersdk", "退出确认，游戏需把自己关闭");
				_gameActivity.finish();
				System.exit(0);
				break;
			}
			default: {
				String msg = result.getString("msg");
				Log.d(TAG, "exit failed: " + code + ", " + msg);
				if (code == 105) {
					recallLua("success|105");
				}
				break;
			}
		}
		
	}
	
	/**
	 * Logs the data string of a successful alert unless it is exactly one of the two button
	 * labels. Errors are logged with their code.
	 */
	private static void alertCall(String json){
		JSONObject result = JsonUtils.parseObject(json);
		int code = result.getIntValue("code");
		
		switch(code){
			case 1:{
				String dataStr = result.getString("data");
				if ("确认".equals(dataStr) || "取消".equals(dataStr)){

				} else{
					Log.d(TAG, "result: " + dataStr);
				}
				break;
			}
			default: {
				String msg = result.getString("msg");
				Log.d(TAG, "alert failed: " + code + ", " + msg);
				break;
			}
		}
	}
	
	/**
	 * Reads msg and data before the switch and only logs them. Nothing is passed on to Lua.
	 */
	private static void getClientIPInfoCall(String json){
		JSONObject result = JsonUtils.parseObject(json);
		int code = result.getIntValue("code");
		String msg = result.getString("msg");
		String data = result.getString("data");
		
		switch(code){
			case 1:{
				Log.d(TAG, "访问成功，" + "msg=" + msg + ", " + data);
				break;
			}
			default: {
				Log.d(TAG, "访问失败，" + "msg=" + msg);
				break;
			}
		}
	}
	
	/**
	 * Acts only when code is 1 and data is a non-empty string of order IDs separated by "|". It
	 * logs each ID and then passes the whole string, unchanged, to the platform consume call.
	 */
	private static void PurchaseCall(String json){
		JSONObject result = JsonUtils.parseObject(json);
		int code = result.getIntValue("code");
		
		if (code != 1){
			return;
		}
		
		String orders = result.getString("data");
		
		if (orders.isEmpty()){
			return;
		}
		
		// split takes a regular expression, so the bar has to be escaped. A bare "|" would match
		// the empty string and split between every character. With the escape, "a|b" gives "a" and
		// "b".
		String[] order = orders.split("\\|");
		//这里返回的是字符串
		for (String orderTmp : order){
			Log.e("result","order=" + orderTmp);
		}
		//完成消耗
        Map<String, String> params = new HashMap<String, String>();
        params.put("orders", orders);
        SuperSDK.invoke("platform", "consume", params);
	}
	
	/**
	 * Handles the otherFunction result. Only a successful result whose data.otherFuncName is
	 * exactly GuestLogin is passed on, as its parameters string. Failures are logged, and other
	 * function names are ignored.
	 */
	private static void guestLoginCall(String json){
		JSONObject result = JsonUtils.parseObject(json);
		int code = result.getIntValue("code");
		
		//判断是否执行成功
		if (code != 1 ) {
			String msg = result.getString("msg");
			Log.e("result","调用失败了： " + msg);
			return;
		}

		//解析成功时候
		JSONObject data = result.getJSONObject("data");
		String functionName = data.getString("otherFuncName");
		
		if (!"GuestLogin".equals(functionName)){
			return;
		}
		
		Log.e("function","调用了：" + functionName);
		guestLoginDeal(data.getString("parameters"));
		
		Log.e(TAG,"guest login callback");
	}
	
	/**
	 * Follows the same path as the success branch of loginCall, but without the push bindUser
	 * call. parameters is JSON whose osdk_ticket is Base64 of further JSON carrying osdk_user_id.
	 */
	private static void guestLoginDeal(String parameters){
		JSONObject userIn = JsonUtils.parseObject(parameters);

		//获取token
		String token = userIn.getString("osdk_ticket");
		
		//解析出自己的用户ID
		String tmpData = StringUtil.deBase64fromString(token);
		userIn = JsonUtils.parseObject(tmpData);
		String uid = userIn.getString("osdk_user_id");
		Log.e("", "userid=" + uid);
		
		// Reported before the device data is gathered, so DHTrack sees the login even if a later
		// SDK call throws.
		reportDHLoginData(uid);
		
		String collectionData = SuperSDK.invokeString("tools", "getCollectionData", null);
		Log.d(TAG, "collectionData=" + collectionData);
		String deviceId = SuperSDK.invokeString("tools", "getDeviceId", null);
		Log.d(TAG, "deviceId=" + deviceId);
		String language = SuperSDK.invokeString("tools", "getLanguage", null);
		Log.d(TAG, "language=" + language);

		tmpData="{\"deviceid\":\""+deviceId+"\",\"clientipinfo\":\""+""+"\",\"language\":\""+language+"\",\"country\":\""+""+"\",\"collectiondata\":"+collectionData+"}";
		Log.d(TAG, " tmpData:" + tmpData);
		String param1=Base64.encodeToString(tmpData.getBytes(),Base64.URL_SAFE |Base64.NO_WRAP |Base64.NO_PADDING);
		Log.d(TAG, " param1:" + param1);
		String country = SuperSDK.invokeString("tools", "getCountry", null);
		Log.d(TAG, "country=" + country);
		
		String info = "success|" + uid + "|" + token+ "|" + param1 + "|" + country;				
		recallLua(info);
	}

	/**
	 * Only logs the data object of a received notification.
	 */
	public static void pushCall(String json){
		JSONObject result = JsonUtils.parseObject(json);
		JSONObject data = result.getJSONObject("data");
		Log.e(TAG,"data=" + data);
	}
	
	/**
	 * Called by the listener. On failure it sends "false" to Lua. On success it replaces the whole
	 * cache with data and sends "success|" followed by the array, so later googleProductsInfo
	 * calls are answered locally.
	 */
	public static void getProductsInfoJson(String json){
		JSONObject result = JsonUtils.parseObject(json);
		int code = result.getIntValue("code");

		if (code != 1 ) {
			String msg = result.getString("msg");
			Log.e("result","调用失败了： " + msg);
			recallLua("false");
			return;
		}

		arrProducts = result.getJSONArray("data");
		String msg = "success|" + arrProducts.toString();
		Log.v(TAG, "show recall ret: " + msg);
		recallLua(msg);
	}
	
	/**
	 * Changes which activity all later runOnUiThread calls, dialogs and exits use.
	 */
	public static void setCurrentActivity(Activity activity){ 
		Log.e(TAG,"setCurrentActivity calling...");	 
		_gameActivity = activity;
	} 
	
	/**
	 * Stores the callback, sets up push once and opens the login page before logging in. The
	 * result comes back through the listener to loginCall.
	 */
	public static void login(final int luaFunc,final String language){
		Log.e(TAG,"login calling...");	 
		_gameActivity.runOnUiThread(new Runnable() {  
		@Override
		public void run() {  
			try { 
				Log.e(TAG,"login run calling...");	
				setLuaFunc(luaFunc);

				// The flag is set before initPush is called, so a failing registration is not
				// tried again on a later login.
				if (!pushInit) {
					pushInit = true;
					initPush(language);
				}

				SuperSDK.invoke("platform", "openLoginPage", null);
				SuperSDK.invoke("platform", "login", null);
				Map<String, String> params = new HashMap<String, String>();
				params.put("key", "opid");
				// opid comes from the elvano module and yz_game_id from the config module. Both are
				// cached for submitGameInfo.
				opId = SuperSDK.invokeString("elvano", "getValue", params);
				Log.d(TAG, "opId= " + opId);
				params = new HashMap<String, String>();
				params.put("key", "yz_game_id");
				yzGameId = SuperSDK.invokeString("config", "getValue", params);
				Log.d(TAG, "yzGameId=" + yzGameId);
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});		
	}

	/**
	 * When isNewUser is "new", a guest login is requested, and its answer comes back as
	 * otherFunction, handled by guestLoginCall. Any other value runs the normal login handled by
	 * loginCall. A null isNewUser throws inside the try, so the opid and game ID lookups are
	 * skipped.
	 */
	public static void loginByGuestLogin(final int luaFunc, final String isNewUser, final String language){
		Log.e(TAG,"login calling...");	 
		_gameActivity.runOnUiThread(new Runnable() {  
		@Override
		public void run() {  
			try { 
				Log.e(TAG,"login run calling...");	
				setLuaFunc(luaFunc);

				if (!pushInit) {
					pushInit = true;
					initPush(language);
				}

				SuperSDK.invoke("platform", "openLoginPage", null);
				Log.v(TAG, "isNewUser: " + isNewUser);
				if (isNewUser.equals("new")) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("loginType", "Guest");
					SuperSDK.invoke("platform", "GuestLogin", params);
				} else {
					SuperSDK.invoke("platform", "login", null);
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("key", "opid");
				opId = SuperSDK.invokeString("elvano", "getValue", params);
				Log.d(TAG, "opId= " + opId);
				params = new HashMap<String, String>();
				params.put("key", "yz_game_id");
				yzGameId = SuperSDK.invokeString("config", "getValue", params);
				Log.d(TAG, "yzGameId=" + yzGameId);
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});		
	}

	
	/**
	 * Only stores the callback handle. Nothing is sent to the SDK.
	 */
	public static void switchAccount(final int luaFunc){
		Log.e(TAG,"switchAccount calling...");	 
		_gameActivity.runOnUiThread(new Runnable() {  
		@Override
		public void run() {  
			try { 
				Log.e(TAG,"switchAccount run calling...");	
				setLuaFunc(luaFunc);
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}
	
	/**
	 * Stores the callback and starts the SDK logout, whose result goes to logoutCall.
	 */
	public static void logout(final int luaFunc){
		Log.e(TAG,"logout calling...luaFunc="+luaFunc);	 
		_gameActivity.runOnUiThread(new Runnable() {  
		@Override 
		public void run() {  
			try { 
				Log.e(TAG,"logout run calling...");	
				setLuaFunc(luaFunc);
				SuperSDK.invoke("platform", "logout", null);
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}
	
	/**
	 * Like switchAccount, it only stores the callback handle on the UI thread.
	 */
	public static void logoutFromGame(final int luaFunc,String userID,String isCenter){
		Log.e(TAG,"logout calling...luaFunc="+luaFunc);	 
		_gameActivity.runOnUiThread(new Runnable() {  
		@Override 
		public void run() {  
			try { 
				Log.e(TAG,"logout run calling...");	
				setLuaFunc(luaFunc);
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}
	
	/**
	 * Starts a purchase, reports it to ads and to DHTrack, and waits for payCall to answer the
	 * stored handle. The game's own orderID travels to the platform as payExtra.
	 */
	public static void pay(final int luaFunc,final String orderID,final String money, final String productName,
		final String produceID, final String roleId, final String serverName, final String roleLevel, final String serverId, final String roleName, final String vip, final String payRate, final String danwei,final String diamond, final String userid){
		Log.e(TAG,"pay calling...");
		Log.e(TAG,"luaFunc="+luaFunc);		
		_gameActivity.runOnUiThread(new Runnable() { 
		@Override
		public void run() {  
			try { 
				Log.e(TAG,"pay run calling...");	
				setLuaFunc(luaFunc);				
			
				Log.v(TAG, "pay param: money" + money);
				Log.v(TAG, "pay param: produceID" + produceID);
				Log.v(TAG, "pay param: productName" + productName);
				Log.v(TAG, "pay param: payRate" + payRate);
				Log.v(TAG, "pay param: danwei" + danwei);
				Log.v(TAG, "pay param: orderId" + orderID);
				Log.v(TAG, "pay param: serverId" + serverId);
				
				// Stored before the pay invoke, so payCall has the price even if the SDK answers
				// quickly.
				goodsPrice = money;
			
				Map<String, String> params = new HashMap<String, String>();
				// Uses the cached description and title when the product is in the cache. If it is
				// not, for example when googleProductsInfo has not run yet, productName fills both
				// fields.
				JSONObject productInfo = getProductInfo(produceID);
				if (productInfo != null){
					String productDesc = productInfo.getString("description");
					String orderTitle = productInfo.getString("title");
					Log.v(TAG, "==pay param: " + productDesc);
					Log.v(TAG, "==pay param: " + orderTitle);
					
					params.put("productDesc", productDesc);
					params.put("orderTitle", orderTitle);
				} else {
					params.put("productDesc", productName);
					params.put("orderTitle", productName);
				}
				
				params.put("price", money);
				params.put("productId", produceID);
				params.put("productName", productName);
				params.put("pointRate", payRate);
				params.put("pointName", danwei);
				params.put("payExtra", orderID);
				params.put("server_id", serverId);
				SuperSDK.invoke("platform", "pay", params);
			
				//上报广告
				Map<String, String> param = new HashMap<String, String>();
				param.put("event_id", "ad_payinciated");
				SuperSDK.invoke("advert", "track", param);
				
				//dhd上报
				JSONObject obj=new JSONObject();
				obj.put("pay_channel" ,"");//付费渠道
				obj.put("order_id" ,orderID);//订单号
				obj.put("pay_type" ,"");//付费类型
				// The DHTrack amount is the diamond argument, not money, and the currency is fixed
				// to JPY. reportDHPayEvent reports CNY.
				obj.put("pay_amount" ,diamond);//订单金额
				obj.put("currency_type" ,"JPY");//币种类型
				obj.put("zid" ,"1");//逻辑大区
				obj.put("role_id" ,roleId);//角色id
				obj.put("user_id" ,userid);//帐号id
				obj.put("item_id" ,produceID);//道具id
				obj.put("role_level" ,roleLevel);//角色等级
				obj.put("vip_level" ,vip);//VIP等级
				DHTrackAgent.getInstance().pay(obj.toString());
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}

	/**
	 * Searches the cache in order and returns the first entry whose productId equals the argument.
	 * It returns null when the cache is empty or nothing matches.
	 */
	public static JSONObject getProductInfo(String productId){
		Log.v(TAG, "check current productId: " + productId);
		int length = arrProducts.size();

		if (length <= 0){
			return null;
		}

		for (int index = 0; index < length; index++){
			JSONObject product = arrProducts.getJSONObject(index);

			if (product.getString("productId").equals(productId)){
				Log.v(TAG, "the product info: " + product.toJSONString());
				return product;
			}
		}

		return null;
	}
	
	/**
	 * Stores the callback and asks the SDK to exit. exitCall then either ends the process or
	 * answers the handle for code 105.
	 */
	public static void exitGame(final int luaFunc){
		Log.e(TAG,"exit calling...");	 
		Log.e(TAG,"luaFunc="+luaFunc);	
		_gameActivity.runOnUiThread(new Runnable() { 
		@Override
		public void run() {  
			try { 
				Log.e(TAG,"exitGame run calling...");	
				setLuaFunc(luaFunc);
				SuperSDK.invoke("platform", "exit", null);
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}
	
	/**
	 * The luaFunc argument is only logged, not stored, so no Lua recall follows. The service opens
	 * only when the platform reports that it has one.
	 */
	public static void contactUs(final int luaFunc){
		Log.e(TAG,"contactUs calling...");	 
		Log.e(TAG,"luaFunc="+luaFunc);	
		_gameActivity.runOnUiThread(new Runnable() { 
		@Override
		public void run() {  
			try { 
				Log.e(TAG,"contactUs run calling...");	
				boolean hasCustomerService = SuperSDK.invokeBool("platform", "hasCustomerService", null);	
				
				if (hasCustomerService)					
				{	
					SuperSDK.invoke("platform", "openCustomerService", null);
				}
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}
	
	/**
	 * Sends "true" or "false" to Lua straight away, using Boolean.toString.
	 */
	public static void hasUserCenter(final int luaFunc){
		Log.e(TAG,"hasUserCenter calling...");	 
		Log.e(TAG,"luaFunc="+luaFunc);	
		_gameActivity.runOnUiThread(new Runnable() { 
		@Override
		public void run() {  
			try { 
				Log.e(TAG,"hasUserCenter run calling...");	
				setLuaFunc(luaFunc);	
				boolean bCenter = SuperSDK.invokeBool("platform", "hasUserCenter", null);
	
				Log.v(TAG, "hasUserCenter: " + bCenter);	
				recallLua(Boolean.toString(bCenter));
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}
	
	/**
	 * Opens the user center only when the platform reports that it has one. No callback is
	 * involved.
	 */
	public static void userCenter(){
		Log.e(TAG,"openUserCenter calling...");	 
		_gameActivity.runOnUiThread(new Runnable() { 
		@Override
		public void run() {  
			try { 
				Log.e(TAG,"openUserCenter run calling...");	
				boolean bCenter = SuperSDK.invokeBool("platform", "hasUserCenter", null);
	
				Log.v(TAG, "hasUserCenter: " + bCenter);	
				if (bCenter)					
				{
					SuperSDK.invoke("platform", "openUserCenter", null);
				}
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}
	
	/**
	 * Sends "isGuest" right after starting the upgrade, without waiting for its result, or sends
	 * "notGuest" when the account is not a guest.
	 */
	public static void guestUpgrade(final int luaFunc){
		Log.e(TAG,"guestUpgrade calling...");	 
		Log.e(TAG,"luaFunc="+luaFunc);	
		_gameActivity.runOnUiThread(new Runnable() { 
		@Override
		public void run() {  
			try { 
				Log.e(TAG,"guestUpgrade run calling...");	
				setLuaFunc(luaFunc);				
				boolean hasGuest = SuperSDK.invokeBool("platform", "hasGuest", null);
	
				if (hasGuest)					
				{
					SuperSDK.invoke("platform", "guestUpgrade", null);
					recallLua("isGuest");
				} else {
					recallLua("notGuest");
				}
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}
	
	/**
	 * Sends role events to the platform, xsdk, ads and, for some actions, DHTrack. All of them
	 * share one parameter map that includes the opid and game ID cached at login. Actions other
	 * than the four handled are ignored.
	 */
	public static void submitGameInfo(final String action,final String roleId, final String roleName, final String serverId, final String roleLevel, final String vip, final String userid, final String roleCreateTime, final String serverName){
		_gameActivity.runOnUiThread(new Runnable() { 
		@Override
		public void run() {  
			try {
				String roleNameTmp = roleName;
				// An empty role name is sent to the SDK as "default". The DHTrack reports below
				// still use the original roleName. A null roleName throws here, the exception is
				// caught, and nothing is sent.
				if(roleName.equals("")){
					roleNameTmp = "default";
				}
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("opid", opId);
				params.put("yz_game_id", yzGameId);
				params.put("osdk_user_id", userid);
				params.put("level", roleLevel);
				params.put("role_id", roleId);
				params.put("role_name", roleNameTmp);
				params.put("server_id", serverId);
				params.put("vip_grade", vip);
				params.put("roleCreateTime", roleCreateTime);
				params.put("server_name", serverName);

				Log.v(TAG, "=======opId: " + opId);
				Log.v(TAG, "=======yzGameId: " + yzGameId);
				Log.v(TAG, "=======userId: " + userid);
				Log.v(TAG, "=======userLevel: " + roleLevel);
				Log.v(TAG, "=======roleId: " + roleId);
				Log.v(TAG, "=======roleName: " + roleNameTmp);
				Log.v(TAG, "=======serverId: " + serverId);
				Log.v(TAG, "=======vip: " + vip);
				Log.v(TAG, "=======createTime: " + roleCreateTime);
				Log.v(TAG, "=======serverName: " + serverName);
				
				// levelUp reports the new level as event_value. createRole and loginSuccess report
				// userid as event_value instead.
				if (action.equals("levelUp")){
					SuperSDK.invoke("platform", "levelUp", params);
					SuperSDK.invoke("xsdk", "updateRole", params);
					//上报广告
					Map<String, String> form = new HashMap<String, String>();
					form.put("event_id", "ad_levelup");
					form.put("event_value", roleLevel);
					form.put("role_id", roleId);
					form.put("account", userid);
					SuperSDK.invoke("advert", "track", form);
				} 		
				else if (action.equals("createRole")){
					SuperSDK.invoke("platform", "createRole", params);
					SuperSDK.invoke("xsdk", "createRole", params);
					//上报广告
					Map<String, String> form = new HashMap<String, String>();
					form.put("event_id", "ad_createrole");
					form.put("event_value", userid);
					form.put("role_id", roleId);
					SuperSDK.invoke("advert", "track", form);
					// createRole sends two separate ad events, ad_createrole and ad_charcomplete.
					Map<String, String> formT = new HashMap<String, String>();
					formT.put("event_id", "ad_charcomplete");
					formT.put("event_value", userid);
					SuperSDK.invoke("advert", "track", formT);
					
					//dhd上报
					JSONObject obj=new JSONObject();
					obj.put("zid" ,"1");//逻辑大区
					obj.put("sid" ,serverId);//服务器编号
					obj.put("role_id" ,roleId);//角色id
					obj.put("roles" ,"1");
					obj.put("role_name" ,roleName);//角色名称
					DHTrackAgent.getInstance().event("create_char",obj.toString());
				}
				else if (action.equals("loginSuccess")){
					SuperSDK.invoke("platform", "enterGame", params);
					SuperSDK.invoke("xsdk", "enterGame", params);
					//上报广告
					Map<String, String> form = new HashMap<String, String>();
					form.put("event_id", "ad_login");
					form.put("event_value", userid);
					form.put("role_id", roleId);
					SuperSDK.invoke("advert", "track", form);
					
					//dhd上报
					JSONObject obj=new JSONObject();
					obj.put("zid" ,"1");//逻辑大区
					obj.put("sid" ,serverId);//服务器编号
					obj.put("role_id" ,roleId);//角色id
					obj.put("role_level" ,roleLevel);//角色等级
					obj.put("vip_level" ,vip);//vip等级
					obj.put("role_name" ,roleName);//角色名称
					DHTrackAgent.getInstance().event("login",obj.toString());
				}	
				else if (action.equals("inHome")){
					// inHome only opens the home page, with no parameters, and is not reported.
					SuperSDK.invoke("platform", "openHomePage", null);
				}
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}
	
	/**
	 * Maps each game milestone name to one ad event ID and sends it on the calling thread, not the
	 * UI thread. The names are all different, so at most one branch matches, and an unknown name
	 * sends nothing. A null action throws to the caller.
	 */
	public static void doSubmitADInfo(final String action,final String roleId, final String CountLevel){
		if (action.equals("level18")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_onlevemax");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("level3")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_onlevelnewbee");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("firstCharge")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_firstpay");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("vip3")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_vip3");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("vip8")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_vip8");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("vip12")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_vip12");
			SuperSDK.invoke("advert", "track", matrix);
		}
		// checkPoint10 is the only action that sends CountLevel, as its event_value.
		if (action.equals("checkPoint10")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_effectivelevel");
			matrix.put("event_value", CountLevel);
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("2retention")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_d2retention");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("7retention")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_d7retention");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("maintaskok1")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_q1complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("maintaskok2")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_q2complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("maintaskok3")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_q3complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("maintaskok4")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_q4complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("maintaskok5")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_q5complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("maintaskok10")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_q10complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("maintaskok15")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_q15complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("maintaskok20")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_q20complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("openStore")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_storeopened");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("guideok")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_guidecomplete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("joinclub")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_1stguildjoined");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("ad_monthcard")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_monthcard");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("ad_yearcard")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_yearcard");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("level4")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_z8complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("level6")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_z7complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("level7")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_c6complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("level8")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_z6complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("level10")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_z5complete");
			SuperSDK.invoke("advert", "track", matrix);
		}
		if (action.equals("level12")){
			Map<String, String> matrix = new HashMap<String, String>();
			matrix.put("event_id", "ad_z4complete");
			SuperSDK.invoke("advert", "track", matrix);
		}	
	}
	
	/**
	 * Reports a completed top-up to DHTrack as a pay_client event, with the balance before the
	 * top-up, the amount bought and the bonus. All values are passed through unchanged as strings.
	 */
	public static void reportDHPayEvent(final String serverId,final String roleId,final String exCash,final String amount,final String price,final String payRate, final String freeAmount, final String orderID,final String isFirstCharge,final String productId, final String roleLevel){
		_gameActivity.runOnUiThread(new Runnable() { 
		@Override
		public void run() {  
			try {
				//dhd上报
				JSONObject obj=new JSONObject();
				obj.put("zid" ,"1");//逻辑大区
				obj.put("sid" ,serverId);//服务器编号
				obj.put("role_id" ,roleId);//角色id
				obj.put("before_gmoney" ,exCash);
				obj.put("pay_gmoney" ,amount);
				obj.put("pay_amount" ,price);//人民币金额
				// The currency is fixed to CNY here, while pay reports JPY.
				obj.put("currency_type" ,"CNY");//币种类型
				obj.put("currency_unit" ,payRate);//充值比例
				obj.put("free_amt" ,freeAmount);//赠与金额
				obj.put("order_id" ,orderID);//订单id
				obj.put("is_firstpay" ,isFirstCharge);//是否首充
				obj.put("item_id" ,productId);//道具id
				obj.put("role_level" ,roleLevel);//角色等级
				DHTrackAgent.getInstance().event("pay_client",obj.toString());
				
			}catch(Exception e) { 
			  e.printStackTrace(); 
			  Log.e(TAG, e.getMessage(), e); 
			}
		}
		});
	}
	
	
	/**
	 * Receives every asynchronous SDK result, with result as a JSON string, and routes it by the
	 * pair of module and function name. Pairs that are not handled are only logged.
	 */
	private static final OnSuperSDKListener mSuperSDKListener = new OnSuperSDKListener() {
		
		@Override
		public void onSuperSDK(String moduleName, String funcName, String result) { // result均为JSON字符串
			Log.d(TAG, "moduleName：" + moduleName + "\nfuncName：" + funcName + "\nresult：" + result);
			
            // 初始化
            if("platform".equals(moduleName) && "init".equals(funcName)){
               initCall(result);
            }
            // 登录
            else if("platform".equals(moduleName) && "login".equals(funcName)){
                // Only the exception that loginCall declares is caught here. Any other exception
                // from a handler propagates out of onSuperSDK.
                try {
                    loginCall(result);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // 注销
            else if("platform".equals(moduleName) && "logout".equals(funcName)){
                logoutCall(result);
            }
            // 支付
            else if("platform".equals(moduleName) && "pay".equals(funcName)){
                payCall(result);
            }
			// 订单
            else if("platform".equals(moduleName) && "payOrderId".equals(funcName)){
                payOrderIdCall(result);
            }
            // 退出
            else if("platform".equals(moduleName) && "exit".equals(funcName)){
                exitCall(result);
            }
            // 弹窗
            else if("tools".equals(moduleName) && "alert".equals(funcName)){
                alertCall(result);
            }
			// 访问
            else if("tools".equals(moduleName) && "getClientIPInfo".equals(funcName)){
                getClientIPInfoCall(result);
            }
            // 消耗品
            else if("platform".equals(moduleName) && "purchases".equals(funcName)){
                PurchaseCall(result);
            }
			// 游客调用
			else if ("platform".equals(moduleName) && "otherFunction".equals(funcName)){
				guestLoginCall(result);
			}
			// 推送回调
			else if("push".equals(moduleName) && "receiveRemoteNotification".equals(funcName)){
				pushCall(result);
			}
			else if("platform".equals(moduleName) && "getProductsInfoJson".equals(funcName)){
				getProductsInfoJson(result);
			}
            else{
                // 其它api返回的处理
                Log.d("supersdk", "其他模块方法的监听结果");
            }
		}
		
		
	};
}
