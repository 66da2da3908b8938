package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for the 360 SDK's callback: receives each answer as JSON text; not the real SDK.
 */
public interface IDispatcherCallback {
    public void onFinished(String data);
}
