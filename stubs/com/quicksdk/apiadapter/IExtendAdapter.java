/*
 * Stand-in for the quick core's extra-function adapter interface, which a channel adapter
 * implements.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IExtendAdapter {
    String callFunction(Activity act, int func);

    boolean isFunctionSupported(int func);
}
