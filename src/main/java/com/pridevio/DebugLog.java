/*
 * Prints a throwable's stack trace only when the global DEBUG flag is on and the throwable is
 * non-null.
 */
package com.pridevio;

public class DebugLog {
	public static boolean DEBUG = true;

	public static void logException(Throwable ex) {
		if (DEBUG && ex != null){
			ex.printStackTrace();
		}
	}
}
