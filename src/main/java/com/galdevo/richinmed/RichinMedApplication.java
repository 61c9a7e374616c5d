/*
 * On process start, registers one lifecycle callback object, built with this application, that
 * observes every activity of the app.
 */
package com.galdevo.richinmed;

import android.app.Application;

import com.galdevo.richinmed.lifecycle.MyActivityLifecycleCallbacks;

public class RichinMedApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks(this));
    }
}
