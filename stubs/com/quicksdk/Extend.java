/*
 * Stand-in for the quick core's Extend: routes extra functions to the channel's extend adapter.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.qh.ExtendAdapter;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    private final IExtendAdapter extendAdapter = ExtendAdapter.getInstance();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public String callFunction(Activity activity, int func) {
        return extendAdapter.callFunction(activity, func);
    }

    public boolean isFunctionSupported(int func) {
        return extendAdapter.isFunctionSupported(func);
    }
}
