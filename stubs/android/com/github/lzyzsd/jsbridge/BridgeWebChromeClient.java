package com.github.lzyzsd.jsbridge;

import android.webkit.WebChromeClient;

/**
 * Stand-in for the JS bridge library (see README): the chrome client that goes with a
 * BridgeWebView.
 */
public class BridgeWebChromeClient extends WebChromeClient {

    public BridgeWebChromeClient(BridgeWebView webView) {
    }
}
