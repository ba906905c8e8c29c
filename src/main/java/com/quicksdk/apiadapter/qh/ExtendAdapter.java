/*
 * Handles extra functions requested by integer code on one shared instance. For code 107 it opens
 * the Matrix login container. When the result arrives, the callback either reports a cancel to
 * QuickSDK's login notifier or passes the returned access token into Connect.login. Code 102
 * forwards to UserAdapter's anti-addiction query. The static helpers parseAccessToken and
 * isLoginCancelled read the JSON string Matrix returns, and neither lets an exception escape.
 */
package com.quicksdk.apiadapter.qh;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.AppConfig;

import org.json.JSONObject;

/**
 * 实现扩展功能接口
 * 切换账号，防沉迷查询等
 *
 * @see IExtendAdapter
 */
public class ExtendAdapter implements IExtendAdapter {
    private final String tag = "quicksdk apiadapter.360";
    /**
     * 打开登陆窗口
     * @param landscape 游戏横竖屏
     * @param act
     */
    private void openLoginContainer(boolean landscape, final Activity act){
        Intent intent = new Intent(act, ContainerActivity.class);
        intent.putExtra("function_code", 258);
        intent.putExtra("screen_orientation", landscape);
        intent.putExtra("login_show_close_icon", true);
        intent.putExtra("support_offline", false);
        intent.putExtra("hide_wellcom", false);

        Matrix.invokeActivity(act, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                if (isLoginCancelled(data)) {
                    Log.d(tag, "login cancel");
                    if (QuickSDK.getInstance().getLoginNotifier() != null) {
                        QuickSDK.getInstance().getLoginNotifier().onCancel();//用户取消了登陆
                    }

                } else {
                    UserInfo userInfo = UserAdapter.getInstance().getUserInfo(act);
                    String token = parseAccessToken(data);
                    userInfo.setToken(token);
                    userInfo.setUserName("");
                    userInfo.setUID("0");
                    Connect.getInstance().login(act, userInfo, QuickSDK.getInstance().getLoginNotifier());
                }
            }
        });

    }

    private static Intent buildLoginIntent(boolean landscape, final Activity act){
        Intent intent = new Intent(act, ContainerActivity.class);
        intent.putExtra("function_code", 258);
        intent.putExtra("screen_orientation", landscape);
        intent.putExtra("login_show_close_icon", true);
        intent.putExtra("support_offline", false);
        intent.putExtra("hide_wellcom", false);

        return intent;
    }

    /**
     * Expects a JSON object whose data object holds access_token, so
     * {"data":{"access_token":"abc"}} returns abc. Any parse failure or missing key prints a stack
     * trace and returns null.
     */
    static String parseAccessToken(String resultString) {
        String accessToken = null;
        try {
            JSONObject res = new JSONObject(resultString);
            JSONObject data = res.getJSONObject("data");
            accessToken = data.getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accessToken;
    }


    /**
     * Reports a cancel only when the string parses and errno is missing, is not an int, or equals
     * -1. For example, {} and {"errno":-1} give true and {"errno":0} gives false. Unparseable
     * input is swallowed and gives false, so the caller treats it as a login result.
     */
    static boolean isLoginCancelled(String resultString) {
        boolean isCancelled = false;
        try {
            JSONObject res = new JSONObject(resultString);
            int errno = res.optInt("errno", -1);
            if (-1 == errno) {
                isCancelled = true;
            }
        } catch (Exception e) {
        }
        return isCancelled;
    }


    /**
     * 单例
     * @return 返回SDK的ExtendAdapter导入类实例
     */
    public static ExtendAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    /**
     * Only launching the container happens during this call, and the login outcome arrives later
     * through the callback. The method returns an empty string whatever func is.
     */
    @Override
    public String callFunction(final Activity act, final int func) {
        switch (func) {
            case 107:
                Log.d(tag, "callFunction:切换账号");
                // Orientation is read from AppConfig so the container opens in the game's screen
                // orientation.
                boolean landScape = AppConfig.getInstance().isLandScape();

                Intent intent = new Intent(act, ContainerActivity.class);
                // These extras configure the container: which function it runs, its orientation, a
                // close icon, no offline support, and the welcome screen left on.
                intent.putExtra("function_code", 258);
                intent.putExtra("screen_orientation", landScape);
                intent.putExtra("login_show_close_icon", true);
                intent.putExtra("support_offline", false);
                intent.putExtra("hide_wellcom", false);

                Matrix.invokeActivity(act, intent, new IDispatcherCallback() {
                    @Override
                    public void onFinished(String data) {
                        // A cancel reaches the login notifier only when one is registered;
                        // otherwise it is only logged.
                        if (isLoginCancelled(data)) {
                            Log.d(tag, "login cancel");
                            if (QuickSDK.getInstance().getLoginNotifier() != null) {
                                QuickSDK.getInstance().getLoginNotifier().onCancel();//用户取消了登陆
                            }

                        } else {
                            // The setters act on the object that UserAdapter returns for this
                            // activity: the token comes from the result, the name is set to empty,
                            // and the UID to "0". Connect.login then receives the notifier exactly
                            // as QuickSDK holds it, with no null check here.
                            UserInfo userInfo = UserAdapter.getInstance().getUserInfo(act);
                            // When parsing fails, the token stored on the user info is null.
                            String token = parseAccessToken(data);
                            userInfo.setToken(token);
                            userInfo.setUserName("");
                            userInfo.setUID("0");
                            Connect.getInstance().login(act, userInfo, QuickSDK.getInstance().getLoginNotifier());
                        }
                    }
                });
                break;
            // Nothing is launched here; the query and any reporting happen inside UserAdapter.
            case 102:
                UserAdapter.getInstance().doSdkAntiAddictionQuery();//请求防沉迷
                break;
            default:
                break;
        }

        return "";
    }

    @Override
    public boolean isFunctionSupported(int func) {
        boolean supported = false;
        // Code 107 has no break and continues into 102, which also sets true. As a result, both
        // codes return true and every other code returns false.
        switch (func) {
            case 107:
                supported = true;
                Log.d(tag, "isSupportedFunc:切换账号");
            case 102:
                supported = true;
                break;
            default:
                break;
        }

        return supported;
    }

    /**
     * The instance is created once, when this holder is first loaded by getInstance.
     */
    private static class AdapterHolder {
        private static ExtendAdapter INSTANCE = new ExtendAdapter();
    }

}
