/*
 * Tests MapActivity's navigate action: navigate() grants the location permission, plants a last
 * known GPS fix, opens the screen for a parsed MapEntity through MapActivity.openUi and taps
 * navigate, then returns the intent it started. Both tests share that path and differ only in
 * whether a map app package is installed beforehand, which decides between a web map page and a
 * route in that app.
 */
package com.galdevo.richinmed.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.TestSupport;
import com.galdevo.richinmed.entity.js.MapEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * Kept in a field so tests can read the screen's views after navigate returns.
     */
    private MapActivity activity;

    /**
     * Opens the map screen for a place through MapActivity.openUi, with a current fix, and taps
     * navigate; gives what it started.
     */
    private Intent navigate() throws Exception {
        TestSupport.server();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MapEntity place = new Gson().fromJson("{\"name\":\"瑞金医院\",\"address\":\"瑞金二路197号\",\"latitude\":31.21,\"longitude\":121.47}", MapEntity.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MapActivity.openUi(host, place);
        // The screen is built from the very intent openUi asked the host to start, so the place
        // reaches it through the real extras.
        activity = Robolectric.buildActivity(MapActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.tv_navigate).performClick();
        // The intent is started after work off the main thread, so await idles the main looper
        // until one is recorded and fails after ten seconds; peek leaves it in place for
        // getNextStartedActivity.
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void navigateOpensTheWebMapForThePlaceFromTheCurrentFix() throws Exception {
        Intent map = navigate();
        assertEquals("瑞金医院", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("瑞金二路197号", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The place name appears percent-encoded as UTF-8 in both title and content, and location
        // lists latitude before longitude.
        assertEquals("http://api.map.baidu.com/marker?location=31.21,121.47&title=%E7%91%9E%E9%87%91%E5%8C%BB%E9%99%A2"
                + "&content=%E7%91%9E%E9%87%91%E5%8C%BB%E9%99%A2&output=html", map.getDataString());
    }

    @Test
    public void navigateOpensAnInstalledMapApp() throws Exception {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // With this package installed, the started intent must be the app's route URI instead of
        // the web page.
        shadowOf(((Application) ApplicationProvider.getApplicationContext()).getPackageManager()).installPackage(gaode);
        Uri route = navigate().getData();
        assertEquals("androidamap", route.getScheme());
        assertEquals("瑞金医院", route.getQueryParameter("dname"));
        // slat is the planted fix's latitude 31.2, not the place's 31.21, showing the route starts
        // at the current position.
        assertEquals("31.2", route.getQueryParameter("slat"));
    }
}
