package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for the JS bridge library (see README): takes calls to names that no handler has, and
 * answers them with no data.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        function.onCallBack(null);
    }
}
