/*
 * Wraps one shared Baidu LocationClient set to return address details with each fix. Callers get
 * the process-wide instance from getInstance, then call setCallback, which swaps in their listener
 * and either starts the client or, if it is already started, requests a new location. stop halts
 * the client for every caller at once.
 */
package com.galdevo.richinmed.baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client for the app. setCallback registers the listener, replacing the last one,
 * and asks for one location.
 */
public class LocationService {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LocationService mInstance;

    private final LocationClient mClient;
    private BDAbstractLocationListener mListener;

    private LocationService(Context context) {
        // The application context is used so the long-lived singleton keeps no activity alive.
        mClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        mClient.setLocOption(option);
    }

    public static LocationService getInstance(Context context) {
        if (mInstance == null) {
            synchronized (LocationService.class) {
                if (mInstance == null) {
                    mInstance = new LocationService(context);
                }
            }
        }
        return mInstance;
    }

    public void setCallback(BDAbstractLocationListener listener) {
        if (mListener != null) {
            mClient.unRegisterLocationListener(mListener);
        }
        mListener = listener;
        mClient.registerLocationListener(listener);
        if (mClient.isStarted()) {
            mClient.requestLocation();
        } else {
            mClient.start();
        }
    }

    public void stop() {
        mClient.stop();
    }
}
