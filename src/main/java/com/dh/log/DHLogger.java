/*
 * Static facade for SDK logging. The one- and two-argument forms only print to the console, and
 * each call picks AndroidLog or JavaLog through DHLogUtils.isAndroid(). The type/tag/msg forms go
 * through the private singleton's log, which passes a LoggerLevel char to DHLogManager. The public
 * log(type, tag, msg) calls DHLogManager without a level. Exceptions thrown by DHLogManager are
 * printed and dropped, so these calls never throw to the caller. The deprecated int-echo overloads
 * have empty bodies.
 */
package com.dh.log;

import com.dh.log.base.util.AndroidLog;
import com.dh.log.base.util.DHLogUtils;
import com.dh.log.base.util.JavaLog;

/**
 * SDK统一日志管理类
 * */
public final class DHLogger {
	
	public static final String SDK_NAME="logger";
	public static final String SDK_VERSION="1.8.14.220120";
	
	/**
	 * Level chars passed to DHLogManager; DHBaseHandler.log switches on these same values to
	 * choose the d, w or e console call.
	 */
	public static final class LoggerLevel
	{
		public static final char NOMAL='d';			//正常日志
		
		public static final char WRONG='w';			//错误日志
		
		public static final char ERROR='e';			//致命日志
	}
	
	public class LoggerModel
	{
		public static final String UPSERVER_ECHO="0";
	}
	
	/**
	 * Created eagerly and never exposed; it exists only so the static methods can reach the
	 * instance method log(type, tag, msg, level).
	 */
	private static final DHLogger mDHlogger=new DHLogger();
	
	private DHLogger()
	{
		
	}
	
	/**
	 * The platform check runs on every call rather than being cached, so each message goes to
	 * whichever backend isAndroid() reports at that moment.
	 */
	public static void d(String tag)
	{
		if(DHLogUtils.isAndroid())
		{
			AndroidLog.d(tag);
		}else
		{
			JavaLog.d(tag);
		}
	}
	
	public static void w(String tag)
	{
		if(DHLogUtils.isAndroid())
		{
			AndroidLog.w(tag);
		}else
		{
			JavaLog.w(tag);
		}
	}
	
	public static void e(String tag)
	{
		if(DHLogUtils.isAndroid())
		{
			AndroidLog.e(tag);
		}else
		{
			JavaLog.e(tag);
		}
	}
	
	/**
	 * Same dispatch as the single-argument forms, with the caller's own tag passed to the backend.
	 */
	public static void d(String customTag,String tag)
	{
		if(DHLogUtils.isAndroid())
		{
			AndroidLog.d(customTag, tag);
		}else
		{
			JavaLog.d(customTag, tag);
		}
	}
	
	public static void w(String customTag,String tag)
	{
		if(DHLogUtils.isAndroid())
		{
			AndroidLog.w(customTag, tag);
		}else
		{
			JavaLog.w(customTag, tag);
		}
	}
	
	public static void e(String customTag,String tag)
	{
		if(DHLogUtils.isAndroid())
		{
			AndroidLog.e(customTag, tag);
		}else
		{
			JavaLog.e(customTag, tag);
		}
	}
	
	/**
	 * @deprecated 已废弃，请使用d(String,String,String)替换
	 * */
	@Deprecated
	public static void d(String type,int echo,boolean persistence,String msg)
	{
		
	}
	
	/**
	 * The persistence flag is not passed on, so this call ends up exactly like d(type, tag, msg)
	 * at level 'd'.
	 */
	public static void d(String type,String tag,boolean persistence,String msg)
	{
		mDHlogger.log(type, tag, msg, LoggerLevel.NOMAL);
	}
	
	public static void d(String type,String tag,String msg)
	{
		mDHlogger.log(type, tag, msg, LoggerLevel.NOMAL);
	}
	
	
	/**
	 * @deprecated 已废弃，请使用w(String,String,String)替换
	 * */
	@Deprecated
	public static void w(String type,int echo,boolean persistence,String msg)
	{
		
	}
	
	public static void w(String type,String tag,boolean persistence,String msg)
	{
		mDHlogger.log(type, tag,msg, LoggerLevel.WRONG);
	}
	
	public static void w(String type,String tag,String msg)
	{
		mDHlogger.log(type, tag,msg, LoggerLevel.WRONG);
	}
	

	/**
	 * @deprecated 已废弃，请使用e(String,String,String)替换
	 * */
	@Deprecated
	public static void e(String type,int echo,boolean persistence,String msg)
	{
		
	}
	
	public static void e(String type,String tag,boolean persistence,String msg)
	{
		mDHlogger.log(type, tag,msg, LoggerLevel.ERROR);
	}
	
	public static void e(String type,String tag,String msg)
	{
		mDHlogger.log(type, tag,msg, LoggerLevel.ERROR);
	}
	
	
	/**
	 * @deprecated  已废弃，请使用log(String,String,String)替换
	 * */
	@Deprecated
	public static void log(String type,int echo,String msg)
	{
		
	}
	
	/**
	 * Calls DHLogManager's three-argument log, so no level char is sent; DHTrackAgent uses this
	 * form for its events.
	 */
	public static void log(String type,String tag,String msg)
	{
		try
		{
			DHLogManager.log(type, tag, msg);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The try/catch makes a failure inside DHLogManager show only as a printed stack trace, so
	 * logging never breaks the calling code.
	 */
	private void log(String type,String tag,String msg,char level)
	{
		try
		{
			DHLogManager.log(type, tag, msg, level);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the same constant that DHTrackAgent sends as the sdk_ver field.
	 */
	public static String getDHLoggerVersion()
	{
		return SDK_VERSION;
	}
}
