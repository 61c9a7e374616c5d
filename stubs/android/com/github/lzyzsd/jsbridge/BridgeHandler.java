package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for the JS bridge library (see README): a handler that a page calls by name.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
