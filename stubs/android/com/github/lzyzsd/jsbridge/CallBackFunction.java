package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for the JS bridge library (see README): carries an answer to the other side.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
