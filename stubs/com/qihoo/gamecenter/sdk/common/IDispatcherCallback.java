/*
 * Stand-in for the store SDK's callback: the JSON reply of one of its screens.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
