/*
 * OkHttp interceptor that adds the stored token as a "token" header to each outgoing request
 * before passing it down the chain.
 */
package com.galdevo.richinmed.net;

import android.content.Context;
import android.text.TextUtils;

import com.galdevo.richinmed.util.PreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored "token" with every request, in the "token" header.
 */
public class TokenInterceptor implements Interceptor {

    private final Context mContext;

    public TokenInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read on every request rather than cached, so a new or cleared token applies
        // to the very next call.
        String token = PreferencesUtils.getString(mContext, "token");
        // An empty or missing token leaves the request unchanged.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
