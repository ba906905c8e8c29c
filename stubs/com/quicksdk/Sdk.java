/*
 * Stand-in for the quick core's Sdk: keeps the product code and key, then routes init, exit and
 * the activity lifecycle to the channel's adapters.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.qh.ActivityAdapter;
import com.quicksdk.apiadapter.qh.SdkAdapter;
import com.quicksdk.utility.AppConfig;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    private final ISdkAdapter sdkAdapter = SdkAdapter.getInstance();
    private final IActivityAdapter activityAdapter = ActivityAdapter.getInstance();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        AppConfig.getInstance().setProductCode(productCode);
        AppConfig.getInstance().setProductKey(productKey);
        sdkAdapter.init(activity);
    }

    public void exit(Activity activity) {
        sdkAdapter.exit(activity);
    }

    public void onCreate(Activity activity) {
        activityAdapter.onCreate(activity);
    }

    public void onRestart(Activity activity) {
        activityAdapter.onRestart(activity);
    }

    public void onPause(Activity activity) {
        activityAdapter.onPause(activity);
    }

    public void onResume(Activity activity) {
        activityAdapter.onResume(activity);
    }

    public void onStop(Activity activity) {
        activityAdapter.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        activityAdapter.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        activityAdapter.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        activityAdapter.onActivityResult(activity, requestCode, resultCode, data);
    }
}
