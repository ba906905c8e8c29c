/*
 * Stand-in for the quick core's Payment and its order server: each pay gets a new platform order
 * id, then goes to the channel's pay adapter.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.qh.PayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    private final IPayAdapter payAdapter = PayAdapter.getInstance();

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        String orderId = UUID.randomUUID().toString().replace("-", "");
        payAdapter.pay(activity, orderId, roleInfo.getServerID(), orderInfo, roleInfo);
    }
}
