/*
 * Wraps android.util.Log behind one constant switch, so stack traces and debug, info and error
 * messages reach Logcat only when IsDebug is true. Every printStackTrace overload funnels into
 * logException, which writes the full stack trace at error level. The message methods drop null
 * strings and use the class TAG when no tag is given.
 */
package com.example.cbw.tangcoo.demo.log;

import android.content.ActivityNotFoundException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public class Logger {
	/**
	 * Compile-time false, so every method below is a no-op; flip it to enable logging.
	 */
	public static final boolean IsDebug = false;
	private static final String TAG = "[VCameraDemo]";

	/**
	 * The TAG parameter shadows the class constant, so the caller's tag is the one logged.
	 */
	private static void logException(String TAG, Throwable e) {
		if (IsDebug) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}

	/**
	 * The typed overloads differ only in parameter type; each forwards to logException, and any
	 * other exception is still accepted by the Throwable version.
	 */
	public static void printStackTrace(String TAG, Exception e) {
		logException(TAG, e);
	}

	public static void printStackTrace(String TAG, IOException e) {
		logException(TAG, e);
	}

	public static void printStackTrace(String TAG, ClientProtocolException e) {
		logException(TAG, e);
	}

	public static void printStackTrace(String TAG, MalformedURLException e) {
		logException(TAG, e);
	}

	public static void printStackTrace(String TAG, IllegalArgumentException e) {
		logException(TAG, e);
	}

	public static void printStackTrace(String TAG, HttpException e) {
		logException(TAG, e);
	}

	public static void printStackTrace(String TAG, ActivityNotFoundException e) {
		logException(TAG, e);
	}

	public static void printStackTrace(String TAG,
			IndexOutOfBoundsException e) {
		logException(TAG, e);
	}

	public static void printStackTrace(String TAG, FileNotFoundException e) {
		logException(TAG, e);
	}

	public static void printStackTrace(String TAG, SQLiteException exception) {
		logException(TAG, exception);
	}

	public static void printStackTrace(String TAG,
			SQLiteFullException exception) {
		logException(TAG, exception);
	}

	public static void printStackTrace(String TAG, Throwable exception) {
		logException(TAG, exception);
	}

	public static void d(String tag, String string) {
		// A null message is dropped even when logging is enabled.
		if (IsDebug && string != null) {
			Log.d(tag, string);
		}
	}

	public static void d(String string) {
		if (IsDebug && string != null) {
			Log.d(TAG, string);
		}
	}

	public static void d(String tag, String string, Throwable e) {
		if (IsDebug && string != null) {
			Log.d(tag, string, e);
		}
	}

	/**
	 * Has no null guard because it takes no message; the throwable's trace is logged under the
	 * class TAG.
	 */
	public static void e(Throwable e) {
		if (IsDebug) {
			Log.e(TAG, "", e);
		}
	}

	public static void i(String string) {
		if (IsDebug && string != null) {
			Log.i(TAG, string);
		}
	}

	public static void i(String tag, String string) {
		if (IsDebug && string != null) {
			Log.i(tag, string);
		}
	}

	public static void i(String tag, String string, Throwable e) {
		if (IsDebug && string != null) {
			Log.i(tag, string, e);
		}
	}

	public static void e(String tag, String string) {
		if (IsDebug && string != null) {
			Log.e(tag, string);
		}
	}

	public static void e(String string) {
		if (IsDebug && string != null) {
			Log.e(TAG, string);
		}
	}

	public static void e(String tag, String string, Throwable e) {
		if (IsDebug && string != null) {
			Log.e(tag, string, e);
		}
	}

	/**
	 * Uses the class TAG and is told apart from e(tag, string) only by its Throwable second
	 * parameter.
	 */
	public static void e(String string, Throwable e) {
		if (IsDebug && string != null) {
			Log.e(TAG, string, e);
		}
	}
}
