/*
 * Forwards messages to android.util.Log; e passes its message through String.valueOf, so a null
 * message is logged as the text null.
 */
package com.eltenix.core.utils.log;

import android.util.Log;

public final class CoreLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
