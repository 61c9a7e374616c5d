/*
 * Tests ScanLoginActivity for a scanned login id: setUp stores a valid token before each test, and
 * open launches the screen with the intent ScanLoginActivity.openUI builds. Confirming sends the
 * id to the stub server, which records accepted ids under scanLogins.confirmed and answers unknown
 * ids with an error message.
 */
package com.galdevo.richinmed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.TestSupport;
import com.galdevo.richinmed.util.PreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ScanLoginActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // The token goes into the application's preferences, the one file every activity built
        // later reads through PreferencesUtils.
        PreferencesUtils.putString(ApplicationProvider.getApplicationContext(), "token", "token-13800000001");
    }

    private ScanLoginActivity open(String loginId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanLoginActivity.openUI(host, loginId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ScanLoginActivity.class, intent).setup().get();
    }

    @Test
    public void confirmLogsTheScannedIdInAndCloses() {
        ScanLoginActivity activity = open("login-0001");
        TestSupport.click(activity.findViewById(R.id.tv_login));
        // The second idle drains work posted while the click's own idle was running.
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) is the first id recorded since the server's data was reloaded in setUp, so it can
        // only be this test's.
        JsonObject confirmed = server.getData().getAsJsonObject("scanLogins").getAsJsonArray("confirmed").get(0).getAsJsonObject();
        assertEquals("login-0001", confirmed.get("loginId").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownIdKeepsTheScreenWithTheServersMessage() {
        ScanLoginActivity activity = open("login-9999");
        TestSupport.click(activity.findViewById(R.id.tv_login));
        assertEquals("二维码已失效", ShadowToast.getTextOfLatestToast());
        // On failure only the toast reports the problem; the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelAndBackClose() {
        ScanLoginActivity cancelled = open("login-0001");
        TestSupport.click(cancelled.findViewById(R.id.tv_cancel));
        assertTrue(cancelled.isFinishing());
        ScanLoginActivity backed = open("login-0001");
        // ivBack is the back view the activity binds; both cancel and back must finish the screen.
        TestSupport.click(backed.ivBack);
        assertTrue(backed.isFinishing());
    }
}
