package com.ixnorel.tts;

import android.util.Log;

/**
 * LocalTTSSynthesizer日志类
 */
public class JDLogProxy {

	public static final int VERBOSE = 2;
	public static final int DEBUG = 3;
	public static final int INFO = 4;
	public static final int WARN = 5;
	public static final int ERROR = 6;
	public static final int ASSERT = 7;

	static final String TAG = "jdtts:";
	private static boolean isEnable = true;
	/**
	 * With the default WARN, only w() prints; v, d and i are dropped until setEnable lowers the
	 * level.
	 */
	private static int logLevel = WARN;

	/**
	 * 是否使能log
	 * @param enable true 使能，否则就不使能
	 * @param level 打印log级别，VERBOSE：2,DEBUG:3,INFO:4,WARN:5,ERROR:6,ASSERT:7
	 */
	public static void setEnable(boolean enable, int level) {
		JDLogProxy.isEnable = enable;
		// Compared with <=, so a level of ERROR or higher silences v, d, i and w.
		logLevel = level;
	}

	/***
	 * 打印Verbose log
	 * @param tag  TAG
	 * @param msg log内容
	 */
	public static void v(String tag, String msg) {
		// Log.isLoggable is checked against the fixed "jdtts:" tag, not the caller's tag, so
		// system log settings must target "jdtts:".
		if(isEnable && logLevel<= VERBOSE && Log.isLoggable(TAG,Log.VERBOSE)){
			Log.v(tag, msg);
		}
	}

	/**
	 * 打印info log
	 * @param tag TAG
	 * @param msg log内容
	 */
    public static void i(String tag, String msg) {
		if(isEnable && logLevel <= INFO && Log.isLoggable(TAG, Log.INFO)){
			Log.i(tag, msg);
		}
    }

	/***
	 * 打印debug log
	 * @param tag TAG
	 * @param msg log 内容
	 */
    public static void d(String tag, String msg) {
		if(isEnable && logLevel <= DEBUG && Log.isLoggable(TAG, Log.DEBUG)){
			Log.d(tag, msg);
		}
    }

	/**
	 * 打印warn log
	 * @param tag TAG
	 * @param msg log内容
	 */
    public static void w(String tag, String msg) {
		if (isEnable && logLevel <= WARN && Log.isLoggable(TAG, Log.WARN)) {
			Log.w(tag, msg);
		}
    }
    public static void e(String tag, String msg) {
    }

}
