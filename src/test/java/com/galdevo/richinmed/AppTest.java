/*
 * Checks that the launcher activity from the manifest starts through RichinMedApplication and that
 * the display scaling it ends up with makes the screen 360 dp wide.
 */
package com.galdevo.richinmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherStartsThroughTheApplicationAt360dpWide() throws Exception {
        TestSupport.server();
        Context app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof RichinMedApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Example: with widthPixels 1080 the expected density is 1080 / 360 = 3.0, and densityDpi
        // must then be 160 × 3 = 480, since 160 dpi is the platform's density of 1.
        assertEquals(metrics.widthPixels / 360f, metrics.density, 0.001f);
        assertEquals((int) (160 * metrics.density), metrics.densityDpi);
    }
}
