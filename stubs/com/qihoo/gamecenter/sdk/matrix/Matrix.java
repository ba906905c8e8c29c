/*
 * Stand-in for the store SDK's entry point. It opens no screen: each request keeps its intent and
 * callback until the player's answer is handed in through finish, as the host or a test plays the
 * player. Nothing answers by itself.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
    private static Context context;
    private static Intent lastIntent;
    private static IDispatcherCallback pending;

    public static void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    public static void destroy(Context ctx) {
        pending = null;
    }

    public static void invokeActivity(Context ctx, Intent intent, IDispatcherCallback callback) {
        execute(ctx, intent, callback);
    }

    public static void execute(Context ctx, Intent intent, IDispatcherCallback callback) {
        lastIntent = intent;
        pending = callback;
    }

    /** The intent of the last request, as the screen would receive it. */
    public static Intent getLastIntent() {
        return lastIntent;
    }

    /** The player's answer to the open request; the callback may open another. */
    public static void finish(String data) {
        IDispatcherCallback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onFinished(data);
        }
    }
}
