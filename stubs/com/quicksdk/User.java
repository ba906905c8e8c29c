/*
 * Stand-in for the quick core's User: routes the user calls to the channel's user adapter.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.apiadapter.qh.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;

public class User {
    private static final User INSTANCE = new User();

    private final IUserAdapter userAdapter = UserAdapter.getInstance();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        userAdapter.login(activity);
    }

    public void logout(Activity activity) {
        userAdapter.logout(activity);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        userAdapter.setGameRoleInfo(activity, gameRoleInfo, isCreate);
    }
}
