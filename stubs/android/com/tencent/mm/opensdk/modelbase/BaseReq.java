package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat SDK (see README): a request sent to WeChat.
 */
public abstract class BaseReq {

    public abstract int getType();
}
