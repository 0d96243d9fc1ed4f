/*
 * Base for log handlers: subclasses supply tag() and the level-aware log, while this class holds
 * the DHInitEntity that supplies the file directory and base JSON. log(String, char) prints the
 * message between separator lines through DHLogger's d, w or e console forms, and any other char
 * prints nothing. getLocalFilePath builds "<fileDirectory>/track.log" once and caches it. getData
 * copies an event's JSON keys on top of the entity's base JSON.
 */
package com.dh.log.base.info;

import com.dh.log.DHLogger;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析器基类
 * */
public abstract class DHBaseHandler {
	
	public abstract String tag();
	
	/**
	 * 发送日志内容
	 * @param type
	 * @param tag
	 * @param json
	 * @param level
	 * */
	public abstract	void log(String type,String tag,final String json,final char level);
	
	/**
	 * 发送日志内容
	 * @param type
	 * @param tag
	 * @param json
	 * */
	public void log(String type,String tag,final String json)
	{
		
	};
	
	public DHInitEntity entity;
	
	public DHInitEntity getEntity() {
		return entity;
	}

	public void setEntity(DHInitEntity entity) {
		this.entity = entity;
	}
	
	public void log(String log,char level)
	{
		switch(level)
		{
		case DHLogger.LoggerLevel.NOMAL:
			DHLogger.d("========================");
			DHLogger.d(log);
			DHLogger.d("========================");
			break;
		case DHLogger.LoggerLevel.WRONG:
			DHLogger.w("========================");
			DHLogger.w(log);
			DHLogger.w("========================");
			break;

		case DHLogger.LoggerLevel.ERROR:
			DHLogger.e("========================");
			DHLogger.e(log);
			DHLogger.e("========================");
			break;
		}
	};
	
	private String path=null;
	
	public String getLocalFilePath() {

		// The cached path stays null while the entity has no file directory, so each later call
		// tries again.
		if(path==null)
		{
			if(entity.getFileDirectory()!=null)
			{
				path=entity.getFileDirectory()+File.separator+"track.log";
			}
		}
			return path;
	}
	
	public JSONObject getData(String json)
	{
		JSONObject object=null;
		// Null or "" returns null, and a missing entity returns an empty object; if the base JSON
		// cannot be parsed, the result is null.
		if("".equals(json)||json==null) return object;
		if(entity==null) return new JSONObject();
		String baseJson=entity.getBaseJson();
		
		try {
			object=new JSONObject(baseJson);
			JSONObject o=new JSONObject(json);
			Iterator<String> iterator=o.keys();
			String key="";
			while (iterator.hasNext()) {
				key=iterator.next();
				// Values are read back with getString, so event keys replace base keys as strings:
				// base {"a":"1"} plus event {"a":2,"b":"x"} gives {"a":"2","b":"x"}.
				object.put(key, o.getString(key));
			}	
		} catch (JSONException e) {
			e.printStackTrace();
			// An event text that is not JSON is kept whole under "log", as DHLogJson writes text.
			if(object!=null) try { object.put("log", json); } catch (JSONException ignored) {}
		}
		return object;
	}
}
