/*
 * Tests MenuActivity's tab host, unread badge and update check against the stub server. start
 * optionally stores a token before the activity is created, then idles the looper so answers to
 * the screen's requests settle. Tab taps go through TestSupport.click so that ButterKnife's
 * debounce lets each following click through.
 */
package com.galdevo.richinmed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.TestSupport;
import com.galdevo.richinmed.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    private MenuActivity start(String token) {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class);
        // The token is written before setup so that creation already finds it in preferences.
        if (token != null) {
            PreferencesUtils.putString(controller.get(), "token", token);
        }
        MenuActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        MenuActivity activity = start(null);
        // Right after start, fl_fragment shows the health tab, whose fragment is a
        // WebViewFragment.
        Fragment health = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        assertTrue(health instanceof WebViewFragment);
        assertTrue(activity.llHealth.isSelected());
        TestSupport.click(activity.tvMine);
        Fragment mine = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        assertTrue(mine instanceof UserCenterFragment);
        // Switching hides the previous fragment instead of removing it, so the same instance
        // returns when its tab is tapped again.
        assertTrue(health.isHidden());
        assertTrue(activity.tvMine.isSelected());
        assertFalse(activity.llHealth.isSelected());
        TestSupport.click(activity.tvLifeApp);
        TestSupport.click(activity.llHealth);
        assertFalse(health.isHidden());
        assertTrue(mine.isHidden());
        List<Fragment> tabs = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        // Fragments outside fl_fragment, such as a dialog fragment, are dropped so only tab
        // fragments are counted.
        tabs.removeIf(fragment -> fragment.getId() != R.id.fl_fragment);
        // Visiting three tabs must leave exactly three fragments, with health first as the first
        // one added.
        assertEquals(3, tabs.size());
        assertSame(health, tabs.get(0));
    }

    @Test
    public void theLifeTabIsBuiltAgainForANewStoredPhone() {
        MenuActivity activity = start(null);
        TestSupport.click(activity.tvLifeApp);
        Fragment guest = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        // A phone stored after the life tab was first built makes the next tap replace it: the
        // guest fragment is no longer added and the new one's WebView loads the life page with
        // that phone as phoneNumber.
        PreferencesUtils.putString(activity, "phone", "15512345678");
        TestSupport.click(activity.tvLifeApp);
        WebViewFragment life = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        assertFalse(guest.isAdded());
        assertTrue(shadowOf((WebView) life.flContent.getChildAt(0)).getLastLoadedUrl().endsWith("lifecircle?phoneNumber=15512345678"));
    }

    @Test
    public void theBadgeShowsTheServersUnreadCount() {
        // Each token belongs to a different account on the server; one has three unread items,
        // while the other's count leaves the badge GONE instead of showing a number.
        assertEquals("3", start("token-13800000001").tvBadge.getText().toString());
        MenuActivity none = start("token-13900000002");
        assertEquals(View.GONE, none.tvBadge.getVisibility());
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialogAndTheSameOneDoesNot() {
        UpdateAppDialogFragment dialog = (UpdateAppDialogFragment) start(null).getSupportFragmentManager().findFragmentByTag("updateApp");
        assertNotNull(dialog);
        assertEquals("1.1.0", dialog.tvTitle.getText().toString());
        // Setting versionCode 1 on version entry "1" makes the server's latest version the same as
        // the installed one, so a fresh start opens no update dialog.
        server.getData().getAsJsonObject("versions").getAsJsonObject("1").addProperty("versionCode", 1);
        assertNull(start(null).getSupportFragmentManager().findFragmentByTag("updateApp"));
    }
}
