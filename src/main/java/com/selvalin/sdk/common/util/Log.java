/*
 * The SDK's log helper: debug lines go to android.util.Log under one tag.
 */
package com.selvalin.sdk.common.util;

public class Log {
    private static final String TAG = "selvalin sdk";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
