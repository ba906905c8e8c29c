/*
 * Stand-in for the quick core's init and exit adapter interface, which a channel adapter
 * implements.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    void checkUpdate(Activity act);

    void exit(Activity act);

    void init(Activity act);

    boolean isShowExitDialog();

    String getChannelSdkVersion();

    String getSdkSubVersion();
}
