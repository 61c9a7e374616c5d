/*
 * Lazily builds one process-wide Retrofit client and exposes each endpoint of both API interfaces
 * as an Observable delivered on the Android main thread. The OkHttp chain runs the base-URL
 * rewriter first, then the token interceptor, each under 10-second connect, read and write
 * timeouts. The call adapter subscribes every call on the io scheduler. Each public method sets
 * the rewriter's base to URL_BASE before building its Observable.
 */
package com.galdevo.richinmed.net;

import android.content.Context;

import com.galdevo.richinmed.entity.AppVersionEntity;
import com.galdevo.richinmed.entity.BaseResp;
import com.galdevo.richinmed.entity.CustomerPhoneEntity;
import com.galdevo.richinmed.entity.ScanLoginEntity;
import com.galdevo.richinmed.entity.UserDetailEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestManager {

    /**
     * The system property richinmed.baseUrl, when set, points the app at another server.
     */
    private static final String URL_BASE = System.getProperty("richinmed.baseUrl", "https://server.medapp.example/");

    /**
     * Volatile so double-checked locking in getInstance cannot hand another thread a partly built
     * instance.
     */
    private static volatile RequestManager mInstance;

    private WeakReference<Context> mContext;

    private final DynamicBaseUrlInterceptor mInterceptor;

    private final IGaldevoApi mGaldevoApi;
    private final ILiferichinApi mLiferichinApi;

    private RequestManager(Context context) {
        // Only the application context is kept, so the caller's activity is not held by this
        // singleton.
        mContext = new WeakReference<>(context.getApplicationContext());
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS);
        mInterceptor = new DynamicBaseUrlInterceptor(URL_BASE);
        OkHttpClient client = builder
                .addInterceptor(mInterceptor)
                .addInterceptor(new TokenInterceptor(mContext.get()))
                .build();
        // Retrofit requires the base URL to end with "/", so a richinmed.baseUrl value without one
        // makes this builder throw.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL_BASE)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        mGaldevoApi = retrofit.create(IGaldevoApi.class);
        mLiferichinApi = retrofit.create(ILiferichinApi.class);
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static RequestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                // Checked again under the lock, so two threads racing past the first check still
                // build only one instance.
                if (mInstance == null) {
                    mInstance = new RequestManager(context);
                }
            }
        }
        return mInstance;
    }

    public Observable<BaseResp<ScanLoginEntity>> getScanLogin(String loginId) {
        // The base is set when the Observable is built, not when it is subscribed, and the setting
        // is shared by every request that goes through this client.
        mInterceptor.setBaseUrl(URL_BASE);
        return mGaldevoApi.getScanLogin(loginId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResp<UserDetailEntity>> getUserDetail() {
        mInterceptor.setBaseUrl(URL_BASE);
        return mLiferichinApi.getUserDetail()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResp<CustomerPhoneEntity>> getCustomerPhone() {
        mInterceptor.setBaseUrl(URL_BASE);
        return mLiferichinApi.getCustomerPhone()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResp<Object>> getScanFollow(String doctorKey) {
        mInterceptor.setBaseUrl(URL_BASE);
        return mLiferichinApi.getScanFollow(doctorKey)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResp<AppVersionEntity>> getAppVersion() {
        mInterceptor.setBaseUrl(URL_BASE);
        // Passes 1, which ILiferichinApi documents as Android.
        return mLiferichinApi.getAppVersion(1)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseResp<Integer>> getUnreadMessage() {
        mInterceptor.setBaseUrl(URL_BASE);
        // Like the other methods, this switches only where results are delivered; the request
        // itself still runs on the io scheduler.
        return mLiferichinApi.getUnreadMessage()
                .observeOn(AndroidSchedulers.mainThread());
    }

}
