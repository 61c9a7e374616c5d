/*
 * OkHttp interceptor that rewrites a URL prefix: if the request URL starts with one of the base
 * URLs given to the constructor, that prefix is replaced by the base set through setBaseUrl. With
 * no list or an empty current base, requests pass unchanged.
 */
package com.galdevo.richinmed.net;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DynamicBaseUrlInterceptor implements Interceptor {

    private String mBaseUrl;
    private String[] mBaseUrls;

    public DynamicBaseUrlInterceptor(String... urls) {
        mBaseUrls = urls;
    }

    /**
     * Applies to every request intercepted after this call.
     */
    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mBaseUrls == null || TextUtils.isEmpty(mBaseUrl)) {
            return chain.proceed(request);
        }
        HttpUrl oldUrl = request.url();
        // 将请求地址中第一个匹配的基础地址替换为当前基础地址
        for (String baseUrl : mBaseUrls) {
            String urlStr = oldUrl.toString();
            if (!urlStr.startsWith(baseUrl)) {
                continue;
            }
            // Only the leading base is swapped; the base appearing again later (say in a query
            // value) is left as it is.
            urlStr = mBaseUrl + urlStr.substring(baseUrl.length());
            // Resolving an absolute URL string yields that URL; if it cannot be parsed, resolve
            // returns null and the original request is kept.
            HttpUrl newUrl = oldUrl.resolve(urlStr);
            if (newUrl != null) {
                request = request.newBuilder().url(newUrl).build();
            }
            // Only the first matching base is used, so the order of the constructor's list decides
            // overlapping prefixes.
            break;
        }
        return chain.proceed(request);
    }

}
