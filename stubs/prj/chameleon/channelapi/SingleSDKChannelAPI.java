/*
 * Stand-in for the channel framework that loads a channel plug-in. SingleSDK is the plug-in's base:
 * the host hands in the channel's settings with setConfigJson, and the lifecycle calls are the
 * host's empty defaults.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class SingleSDKChannelAPI {

    public static class Config {
        public String appID;
        public String appKey;
        public boolean landscape;
        public String rate;
        public String productName;
    }

    public abstract static class SingleSDK {
        protected Config config = new Config();
        protected UserInfo userInfo;
        protected IAccountActionListener accountActionListener;
        private JSONObject configJson = new JSONObject();

        public void setConfigJson(JSONObject configJson) {
            this.configJson = configJson;
        }

        public JSONObject getConfigJson() {
            return configJson;
        }

        public void initCfg() {
            config.appID = configJson.optString("APPID");
            config.appKey = configJson.optString("APPKEY");
            config.landscape = configJson.optBoolean("LANDSCAPE");
        }

        public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
            this.accountActionListener = accountActionListener;
        }

        public abstract void logout(Activity activity, IDispatcherCb cb);

        public abstract void charge(Activity activity, String orderId, String roleId, String roleName, String serverId,
                                    String currencyName, String payInfo, int rate, int realPayMoney,
                                    boolean allowUserChange, String notifyUrl, IDispatcherCb cb);

        public abstract void buy(Activity activity, String orderId, String roleId, String roleName,
                                 String serverId, String productName, String productID, String payInfo,
                                 int productCount, int realPayMoney, String notifyUrl, IDispatcherCb cb);

        public abstract void exit(Activity activity, IDispatcherCb cb);

        public void uploadUserData(Activity activity, JSONObject info) {
        }

        public abstract boolean switchAccount(Activity activity, IDispatcherCb cb);

        public abstract boolean isSupportSwitchAccount();

        public void onCreate(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onPause(Activity activity) {
        }

        public void onResume(Activity activity, IDispatcherCb cb) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onNewIntent(Activity activity, Intent intent) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }
    }
}
