/*
 * Adapts the QuickSDK library to the SingleSDK channel interface. Each game-facing call (init,
 * login, logout, buy, exit, switch account) stores the caller's IDispatcherCb in a field and
 * forwards to a QuickSDK singleton. The notifier objects registered in init later report the
 * outcome through that stored callback with a numeric status. init must run first, since it
 * registers the notifiers and keeps the Activity that uploadUserData uses. Role data sent through
 * uploadUserData is cached in userInfo, balance and partyName so buy can rebuild the same role
 * record for every payment.
 */
package prj.chameleon.quick;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.selvalin.sdk.common.util.Log;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;

public class QuickSdkChannelAPI extends SingleSDKChannelAPI.SingleSDK {

    /**
     * Set by init; uploadUserData passes this Activity, not its own context argument, to the SDK.
     */
    private Activity activity;

    /**
     * Each callback is stored by its matching public method and read later by its notifier. Only
     * logoutCb is null-checked, so the matching method must have run before the SDK reports.
     */
    private IDispatcherCb initCb;
    private IDispatcherCb loginCb;
    private IDispatcherCb logoutCb;
    private IDispatcherCb payCb;
    private IDispatcherCb exitCb;

    /**
     * Empty until uploadUserData supplies role data; buy sends them as the role's balance and
     * guild name.
     */
    private String partyName = "";
    private String balance = "";

    @Override
    public void initCfg() {
        super.initCfg();

        // Missing keys give empty strings; buy later parses RATE as an integer and divides by it,
        // so RATE must hold a nonzero whole number.
        JSONObject configJson = getConfigJson();

        config.rate = configJson.optString("RATE");
        config.productName = configJson.optString("PRODUCT_NAME");

    }

    @Override
    public void init(Activity activity, boolean isDebug, IDispatcherCb cb) {
        Log.d("quick sdk init");
        this.initCb = cb;
        this.activity = activity;
        QuickSDK.getInstance().setIsLandScape(config.landscape);//设置支持横竖版。true为支持横版。
        // The notifiers are registered before Sdk.init because the init result arrives only
        // through myInitNotifier.
        QuickSDK.getInstance().setInitNotifier(myInitNotifier);//设置SDK的初始化回调
        QuickSDK.getInstance().setLoginNotifier(myLoginNotifier);//设置SDK的登录回调
        QuickSDK.getInstance().setLogoutNotifier(myLogoutNotifier);//设置SDK的注销回调
        QuickSDK.getInstance().setPayNotifier(myPayNotifier);//设置SDK的支付回调
        QuickSDK.getInstance().setExitNotifier(myExitNotifier);//设置SDK的退出回调
        //调用初始化SDK方法
        Log.d("Product_Code = " + config.appID);
        Sdk.getInstance().init(activity, config.appID, config.appKey);

    }

    /**
     * Turns the SDK init result into status 0 on success or 4 on failure, with no payload; it
     * reads initCb, which init sets before starting the SDK.
     */
    private InitNotifier myInitNotifier = new InitNotifier() {
        @Override
        public void onSuccess() {
            Log.d("quick sdk init success");
            initCb.onFinished(0,null);
        }

        @Override
        public void onFailed(String msg, String trace) {
            Log.d("quick sdk init fail");
            initCb.onFinished(4,null);
        }
    };

    private LoginNotifier myLoginNotifier = new LoginNotifier() {

        @Override
        public void onSuccess(UserInfo quickUserInfo) {

            // A login success while a user is already logged in is handled as an account change:
            // the old user is marked logged out and the account listener is told before the new
            // user replaces it.
            if (userInfo != null && userInfo.isLogined()) {
                userInfo.setIsLogined(false);
                accountActionListener.onAccountLogout();
            }

            Log.d("quick login success");
            userInfo = new prj.chameleon.channelapi.UserInfo();//创建用户登录数据模型
            userInfo.uid = quickUserInfo.getUID();
            userInfo.name = quickUserInfo.getUserName();
            // The SDK token's bytes are Base64-encoded and carried as the session ID in the login
            // response built next.
            userInfo.sessionID = Base64.encodeToString(quickUserInfo.getToken().getBytes(), Base64.DEFAULT);

            JSONObject response = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, ChannelInterface.getChannelID(), false, "");

            loginCb.onFinished(0, response);
            Log.d("userInfo  = " + userInfo);

        }


        @Override
        public void onCancel() {
            // Cancel and failure both report status 4 with no payload, so loginCb cannot tell them
            // apart.
            Log.d("quick login cancel");
            loginCb.onFinished(4, null);
        }

        @Override
        public void onFailed(String message, String trace) {
            Log.d("quick fail, message = " + message + ", trace = " + trace);
            loginCb.onFinished(4,null);
        }
    };

    private LogoutNotifier myLogoutNotifier = new LogoutNotifier() {
        @Override
        public void onSuccess() {
            Log.d("quick sdk logout success");
            // logoutCb is set by logout() and cleared once its result is reported. Without a pending
            // logout() call, an SDK-initiated logout goes to the account listener instead.
            if(logoutCb != null){
                logoutCb.onFinished(22, null);
                logoutCb = null;
            }else{ //如果是游戏在中途社区切换用户
                accountActionListener.onAccountLogout();
            }
        }

        @Override
        public void onFailed(String message, String trace) {
            Log.d("quick sdk logout fail, message = " + message + ",trace = " + trace);
            if(logoutCb != null){
                logoutCb.onFinished(23, null);
                logoutCb = null;
            }
        }
    };

    /**
     * Maps pay results to 0, 12 or 11. The SDK's order IDs and messages are not forwarded, so
     * payCb learns only the outcome.
     */
    private PayNotifier myPayNotifier = new PayNotifier() {

        @Override
        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
            Log.d("quick sdk pay success");
            payCb.onFinished(0,null);
        }

        @Override
        public void onCancel(String cpOrderID) {
            Log.d("quick sdk pay cancel");
            payCb.onFinished(12,null);
        }

        @Override
        public void onFailed(String cpOrderID, String message, String trace) {
            Log.d("quick sdk pay fail,message = " + message + ",trace = " + trace);
            payCb.onFinished(11,null);
        }
    };

    private ExitNotifier myExitNotifier = new ExitNotifier() {
        // One JSON object is shared by both callbacks, so each call overwrites the same three keys
        // before handing it over. Both outcomes use status 25 and differ only by content 32 or 33.
        JSONObject cbJson = new JSONObject();
        @Override
        public void onSuccess() {
            try {
                cbJson.put("msg", "退出游戏");
                cbJson.put("content", 32);
                cbJson.put("extra", "");
                exitCb.onFinished(25, cbJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String trace) {
            //继续游戏，取消退出
            try {
                cbJson.put("msg", "继续游戏");
                cbJson.put("content", 33);
                cbJson.put("extra", "");
                exitCb.onFinished(25, cbJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        // loginCb is stored before the SDK login starts so that myLoginNotifier finds it when the
        // result arrives.
        loginCb = cb;
        Log.d("quick login");
        super.login(activity, cb, accountActionListener);
        User.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity, IDispatcherCb cb) {
        Log.d("quick sdk logout");
        logoutCb = cb;
        User.getInstance().logout(activity);
    }

    @Override
    public void charge(Activity activity, String orderId, String roleId, String roleName, String serverId,
                       String currencyName, String payInfo, int rate, int realPayMoney, boolean allowUserChange, String notifyUrl, IDispatcherCb cb) {

        // Currency top-ups reuse buy with product ID "1" and count 1. The quantity therefore
        // always comes from realPayMoney divided by RATE, and currencyName becomes the goods
        // description.
        buy(activity, orderId, roleId, roleName, serverId,
                currencyName, "1", payInfo, 1, realPayMoney, notifyUrl, cb);
    }

    @Override
    public void buy(Activity activity, String orderId, String roleId, String roleName,
                    String serverId, String productName, String productID, String payInfo,
                    int productCount, int realPayMoney, String notifyUrl, IDispatcherCb cb) {
        Log.d("quick sdk buy");
        // Overwritten on every purchase, so only the latest order's result reaches a callback.
        payCb = cb;
        //创建GameRoleInfo用户传递数据
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // Reads the role cached by uploadUserData; userInfo must be non-null, so a login must have
        // succeeded first.
        gameRoleInfo.setServerID(userInfo.serverID);       //区服ID
        gameRoleInfo.setServerName(userInfo.serverName);   //区服名称
        gameRoleInfo.setGameRoleName(userInfo.roleName);     //游戏角色名
        gameRoleInfo.setGameRoleID(userInfo.roleId);       //游戏角色ID
        gameRoleInfo.setGameUserLevel(userInfo.roleLevel);  //游戏角色等级
        gameRoleInfo.setVipLevel(String.valueOf(userInfo.vipLevel));        //游戏角色VIP等级
        gameRoleInfo.setGameBalance(balance);     //角色所属余额
        gameRoleInfo.setPartyName(partyName); //角色所属工会名称

        //数量不大于1时按金额和兑换比例计算数量
        int qtCount;
        // Example with RATE "10": productCount 3 keeps 3, while productCount 1 and realPayMoney
        // 1000 gives 1000 / 10 = 100.
        if(productCount>1){
            qtCount = productCount;
        }else{
            qtCount = realPayMoney / Integer.parseInt(config.rate);
        }

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(orderId);//订单号，唯一
        orderInfo.setGoodsName(config.productName);//此次消费的商品名，如：元宝
        orderInfo.setQuantifier("个");
        orderInfo.setGoodsDesc(productName);//此次消费的商品描述
        orderInfo.setCount(qtCount);//此次消费的商品数量。
        // The unit price is 1/RATE, so with RATE 10 each item costs 0.1, and 100 items match the
        // amount 1000 / 100 = 10 set on the next line.
        orderInfo.setPrice(1d/Integer.valueOf(config.rate));//商品价格:单位：元。
        orderInfo.setAmount(realPayMoney/100d);//此次消费的总金额：单位：元。
        // The goods ID is the payment amount as text, not the productID argument.
        orderInfo.setGoodsID(realPayMoney + "");//此次消费的商品ID。
        orderInfo.setCallbackUrl(notifyUrl);//此次消费的回调地址
        orderInfo.setExtrasParams("额外参数");//用户自定义信息

        Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);

    }

    @Override
    public void exit(Activity activity, IDispatcherCb cb) {
        // Only when the SDK shows its own exit dialog is exitCb stored and the outcome left to
        // myExitNotifier; otherwise the caller gets status 26 at once.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            exitCb = cb;
            Sdk.getInstance().exit(activity);
        } else {
            cb.onFinished(26, null);
        }

    }

    @Override
    public void uploadUserData(Activity context, JSONObject info) {
        Log.d("quick sdk uploadUserData");
        super.uploadUserData(context, info);
        //创建GameRoleInfo用户传递数据
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // Caches the role so later buy calls can rebuild GameRoleInfo; absent keys become empty
        // strings or 0 through optString and optInt.
        userInfo.serverID = info.optString("serverID");
        userInfo.serverName = info.optString("serverName");
        userInfo.roleName = info.optString("roleName");
        userInfo.roleId = info.optString("roleID");
        userInfo.roleLevel = String.valueOf(info.optInt("roleLevel"));
        userInfo.vipLevel = info.optInt("vipLevel");
        balance = String.valueOf(info.optInt("balance"));
        partyName = info.optString("partyName");

        gameRoleInfo.setServerID(info.optString("serverID"));       //区服ID
        gameRoleInfo.setServerName(info.optString("serverName"));   //区服名称
        gameRoleInfo.setGameRoleName(info.optString("roleName"));     //游戏角色名
        gameRoleInfo.setGameRoleID(info.optString("roleID"));       //游戏角色ID
        gameRoleInfo.setGameUserLevel(String.valueOf(info.optInt("roleLevel")));  //游戏角色等级
        gameRoleInfo.setVipLevel(String.valueOf(info.optInt("vipLevel")));        //游戏角色VIP等级
        gameRoleInfo.setGameBalance(String.valueOf(info.optInt("balance")));     //角色所属余额
        gameRoleInfo.setPartyName(info.optString("partyName")); //角色所属工会名称

        // Action 2 passes true to setGameRoleInfo; every other action value, including a missing
        // one read as 0, passes false.
        if (2==info.optInt("action")) { //进入游戏
            User.getInstance().setGameRoleInfo(activity, gameRoleInfo, true);
        }else{ //升级，改名
            User.getInstance().setGameRoleInfo(activity, gameRoleInfo, false);
        }

    }

    @Override
    public boolean switchAccount(Activity activity, IDispatcherCb cb) {
        // Requests extend function 107 and returns true without consulting isSupportSwitchAccount,
        // which asks the SDK about the same function id.
        Extend.getInstance().callFunction(activity, 107);
        return true;
    }

    @Override
    public boolean isSupportSwitchAccount() {
        return Extend.getInstance().isFunctionSupported(107);
    }

    /**
     * 生命周期系列
     */
    @Override
    public void onCreate(Activity activity) {
        // Each lifecycle hook lets the superclass run first, then forwards the same event to the
        // SDK singleton.
        super.onCreate(activity);
        Sdk.getInstance().onCreate(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb cb) {
        super.onResume(activity, cb);
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // The SDK's onNewIntent takes only the Intent, not the Activity.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Activity results reach the SDK unchanged after the superclass has seen them.
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
