/*
 * Crash handler that turns an uncaught throwable, plus each nested cause, into a single text
 * report. It prints the report under the "DHCrash" console tag and sends it as an error-level
 * DHLogger entry with tag "401".
 */
package com.dh.log.base.exception;

import android.util.Log;

import com.dh.log.DHLogger;
import com.dh.log.base.util.DHLogJson;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DHLogUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		handlerCrash(ex);
	}

	protected void handlerCrash(Throwable ex) {
		StringWriter sw=new StringWriter();
		PrintWriter pw=new PrintWriter(sw);
		ex.printStackTrace(pw);

		Throwable cause=ex.getCause();
		while(cause!=null)
		{
			cause.printStackTrace(pw);
			cause=cause.getCause();
		}

		pw.close();
		String throwInfo=sw.toString();
		Log.d("DHCrash", throwInfo);
		DHLogger.e("000000::SDK_CLIENT_CRASH", "401", DHLogJson.Json().log(throwInfo).toJson());
	}

}
