/*
 * Rescales display density so that the current screen width spans 360 dp; the other lifecycle
 * callbacks do nothing. onActivityCreated writes the same three values into both the application's
 * and the activity's DisplayMetrics, so dp and sp convert alike through either Resources. Because
 * width is read on each call, a landscape activity gets a larger density than a portrait one.
 */
package com.galdevo.richinmed.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final Application mApplication;

    public MyActivityLifecycleCallbacks(Application application) {
        mApplication = application;
    }

    /**
     * 修改适配方案：根据设计图宽度（dp）以及屏幕宽度（px）修改 density 值（可以理解为 px / dp 的像数转换系数）
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The application's metrics are changed in place and stay changed for later activities and
        // later calls.
        DisplayMetrics metrics = mApplication.getResources().getDisplayMetrics();
        // 以宽度为基准，dp 转换至 px 的比例，其中 360 为设计图宽度
        float targetDensity = (float) metrics.widthPixels / 360;
        // 字体大小根据 dp 做的比例缩放
        float targetScaleDensity = targetDensity * (metrics.scaledDensity / metrics.density);
        // dpi 根据像素密度做比例缩放
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        // Application
        metrics.density = targetDensity;
        // Example: widthPixels 1080 gives density 3.0 and densityDpi 160 * 3.0 = 480; with system
        // density 2.75 and scaledDensity 3.025 (font scale 1.1), scaledDensity becomes 3.3.
        // Writing density and scaledDensity together keeps their ratio, so repeated calls do not
        // compound the font scale.
        metrics.scaledDensity = targetScaleDensity;
        metrics.densityDpi = targetDensityDpi;

        // Activity
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        // The activity's Resources can hold their own DisplayMetrics, so setting only the
        // application's would leave the activity on the old density.
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetScaleDensity;
        activityMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * The remaining callbacks are empty.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

}
