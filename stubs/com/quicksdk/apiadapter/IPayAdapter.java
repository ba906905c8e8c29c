/*
 * Stand-in for the quick core's pay adapter interface, which a channel adapter implements.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
    String getPayParams();

    void charge(Activity act, OrderInfo orderInfo, GameRoleInfo roleInfo);

    void pay(Activity act, String orderId, String zoneId, OrderInfo orderInfo, GameRoleInfo roleInfo);
}
