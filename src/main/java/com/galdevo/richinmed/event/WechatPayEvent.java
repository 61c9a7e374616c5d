/*
 * Pairs an app ID with a JsBridge CallBackFunction; both are set once in the constructor and there
 * are no setters.
 */
package com.galdevo.richinmed.event;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public class WechatPayEvent {

    private String appId;
    private CallBackFunction function;

    public WechatPayEvent(String appId, CallBackFunction function) {
        this.appId = appId;
        this.function = function;
    }

    public String getAppId() {
        return appId;
    }

    public CallBackFunction getFunction() {
        return function;
    }

}
