/*
 * Maps a fixed set of remote stylesheet and script URLs to files bundled in assets, so a WebView
 * can serve them locally instead of downloading. hasLocalResource checks for a mapping, and
 * getLocalResource opens the asset as a WebResourceResponse, returning null when there is no
 * mapping or the asset cannot be opened.
 */
package com.galdevo.richinmed.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 帮助Webview拦截本地资源文件
 */
public class WebViewAssetsHelper {

    private final Context mContext;
    private HashMap<String, String> mCacheMap;

    public WebViewAssetsHelper(Context context) {
        // Keeps the application context, so the helper does not hold on to an activity.
        mContext = context.getApplicationContext();

        initData();
    }

    private void initData() {
        mCacheMap = new HashMap<>();
        // Keys must match the requested URL exactly; a different scheme or an added query string
        // finds no entry.
        mCacheMap.put("https://jycust.liferichin.com/quyiyuan/build/scss/base.css", "css/base.css");
        mCacheMap.put("https://cdn.kyeegroup.com/repository/private/kyee-web-monitor/1.0.0/kyee-clairvoyant.js", "js/kyee-clairvoyant.js");
        mCacheMap.put("https://jycust.liferichin.com/quyiyuan/build/js/framework/framework.all.min.js", "js/framework.all.min.js");
        mCacheMap.put("https://cdn.bootcss.com/echarts/3.7.1/echarts.min.js", "js/echarts.min.js");
        mCacheMap.put("https://jycust.liferichin.com/quyiyuan/resource/js_framework/ionic/css/ionic.min.css", "css/ionic.min.css");
        mCacheMap.put("https://jycust.liferichin.com/quyiyuan/resource/scss/fonts/font.css", "css/font.css");

    }


    public boolean hasLocalResource(String url) {
        if (mCacheMap.containsKey(url)) {
            return true;
        }
        return false;
    }

    public WebResourceResponse getLocalResource(String url) {
        String fileName = mCacheMap.get(url);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            InputStream inputStream = mContext.getAssets().open(fileName);
            String contentType = "text/plain";
            // The suffix is tested without a dot, so css/base.css gives text/css, and a name
            // ending in neither gives text/plain.
            if (fileName.endsWith("css")) {
                contentType = "text/css";
            } else if (fileName.endsWith("js")) {
                contentType = "application/x-javascript";
            }
            // The stream stays open and goes to the response for the WebView to read.
            return new WebResourceResponse(contentType, "utf-8", inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
