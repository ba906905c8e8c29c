/*
 * Stand-in for the quick core's login-verification server: a token is refused when empty, and
 * otherwise names an account, whose UID is set on the user before the notifier hears of it.
 * Accounts live in memory, each new token taking the next number.
 */
package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.util.HashMap;
import java.util.Map;

public class Connect {
    private static final Connect INSTANCE = new Connect();

    private final Map<String, String> accounts = new HashMap<>();

    public static Connect getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (notifier == null) {
            return;
        }
        String token = userInfo.getToken();
        if (TextUtils.isEmpty(token)) {
            notifier.onFailed("登录验证失败", "token为空");
            return;
        }
        String uid = accounts.get(token);
        if (uid == null) {
            uid = String.valueOf(accounts.size() + 1);
            accounts.put(token, uid);
        }
        userInfo.setUID(uid);
        notifier.onSuccess(userInfo);
    }
}
