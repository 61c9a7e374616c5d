package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat SDK (see README): WeChat's answer to a request. errCode 0 is success,
 * -2 a cancel, anything else a failure.
 */
public class BaseResp {

    public int errCode;
    public String errStr;
    private final int mType;

    public BaseResp(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
