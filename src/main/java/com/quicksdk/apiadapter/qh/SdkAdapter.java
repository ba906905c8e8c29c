/*
 * Initializes Matrix, shows its exit container and reports the outcomes to QuickSDK's init and
 * exit notifiers, all through one shared instance. init calls Matrix.init and then reports
 * success, or failure with the exception message. exit opens the container with exitCallback. That
 * callback reports success only when the result's which field is 1 or 2. isShowExitDialog always
 * returns true, and the version getters return fixed strings.
 */
package com.quicksdk.apiadapter.qh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.utility.AppConfig;

import org.json.JSONObject;

/**
 * 实现SDK初始化，退出，检查更新等接口
 *
 * @see ISdkAdapter
 */
public class SdkAdapter implements ISdkAdapter {
    private final String tag = "quicksdk apiadapter.360";

    /**
     * 打开退出框
     *
     * @param landscape 游戏横竖屏
     * @param act
     */
    private void startExitContainer(boolean landscape, final Activity act) {
        Bundle extras = new Bundle();
        extras.putBoolean("screen_orientation", landscape); // 横竖屏
        extras.putInt("function_code", 2050);
        Intent intent = new Intent(act, ContainerActivity.class);
        intent.putExtras(extras);
        Matrix.invokeActivity(act, intent, exitCallback);
    }

    /**
     * One callback object serves every exit call and keeps no state, so repeated exits do not
     * affect each other. Any other value of which, including the -1 used when the field is absent,
     * notifies nobody, and bad JSON only prints a stack trace.
     */
    private IDispatcherCallback exitCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {
            int which = -1;
            try {
                JSONObject obj = new JSONObject(data);
                which = obj.optInt("which", -1);

                Log.d(tag, "" + which);

                switch (which) {
                    case 1:
                    case 2:
                        if (QuickSDK.getInstance().getExitNotifier() != null) {
                            QuickSDK.getInstance().getExitNotifier().onSuccess();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    };

    /**
     * 单例
     *
     * @return 返回SDK的SdkAdapter导入类实例
     */
    public static SdkAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    @Override
    public void checkUpdate(Activity act) {
    }

    /**
     * Returns as soon as the container is launched; whether the game exits is decided later in
     * exitCallback.
     */
    @Override
    public void exit(Activity act) {
        Log.d(tag, "exit");
        boolean landScape = AppConfig.getInstance().isLandScape();

        Bundle extras = new Bundle();
        extras.putBoolean("screen_orientation", landScape); // 横竖屏
        // Here function_code travels inside the Bundle as an int, while the login and pay intents
        // set it directly on the intent.
        extras.putInt("function_code", 2050);
        Intent intent = new Intent(act, ContainerActivity.class);
        intent.putExtras(extras);
        Matrix.invokeActivity(act, intent, exitCallback);
    }

    @Override
    public void init(Activity act) {
        try {
            Log.d(tag, "init");
            // Success is reported only after Matrix.init returns without throwing. If no init
            // notifier is registered, neither outcome is reported anywhere.
            Matrix.init(act);
            if (QuickSDK.getInstance().getInitNotifier() != null) {
                QuickSDK.getInstance().getInitNotifier().onSuccess();
            }
        } catch (Exception e) {
            if (QuickSDK.getInstance().getInitNotifier() != null) {
                QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return true;
    }

    @Override
    public String getChannelSdkVersion() {
        return "1.2.2";
    }

    @Override
    public String getSdkSubVersion() {
        return "0.0.8";
    }


    /**
     * The instance is created once, when this holder is first loaded by getInstance.
     */
    private static class AdapterHolder {
        private static SdkAdapter INSTANCE = new SdkAdapter();
    }

}
