/*
 * Installs a process-wide handler for uncaught exceptions. On a crash it shows a toast on a helper
 * thread, sends the stack trace through ExceptionReporter, waits three seconds, then closes the
 * activities and kills the process. init must run first, because both the toast thread and the
 * report read the stored context.
 */
package com.braratia.cn.Controller;

import android.content.Context;

import com.braratia.cn.Activity.MainActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final static CrashHandler INSTANCE = new CrashHandler();

	/**
	 * Holds the handler that was installed before init. It is used only when handleException
	 * declines the throwable.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private Map<String, String> extraInfo = new HashMap<String, String>();

	private SimpleDateFormat hourLogFormat = new SimpleDateFormat(
			"yyyyMMddHH");
	private SimpleDateFormat timeLogFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * Appends a timestamp, then the trace of ex and of each cause in turn, and sends the text to
	 * ExceptionReporter.
	 */
	private String buildCrashReport(Throwable ex) {

		StringBuffer errorReport = new StringBuffer();

		errorReport.append("\r\n" + "时间:"
				+ timeLogFormat.format(new Date()) + "\r\n");

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();

		errorReport.append(writer.toString());

		ExceptionReporter.reportException("NewsCat程序Crash异常:" + errorReport.toString(), context);

		String logFileName = hourLogFormat.format(new Date()) + ".log";

		return null;
	}

	public void init(Context context) {
		this.context = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		CrashToastThread toastThread = new CrashToastThread(this);
		toastThread.start();

		buildCrashReport(ex);

		return true;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so any real crash takes the
		// else branch.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the toast thread time to show its message before the process is killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				ExceptionReporter.reportException("CrashHanlder uncaughtException 异常:"
						+ e.toString(), context);
			}

			if (MainActivity.instance != null) {
				MainActivity.instance.finish();
			}

			ClientApplication.finishActivities();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

}
