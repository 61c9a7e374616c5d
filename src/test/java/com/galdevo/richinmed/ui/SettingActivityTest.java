/*
 * Tests SettingActivity: logging out removes the stored token and closes the screen, and the
 * change-password row starts a page at the password address while the settings screen stays open
 * until back is tapped.
 */
package com.galdevo.richinmed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.TestSupport;
import com.galdevo.richinmed.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logOutClearsWhatIsStoredAndCloses() {
        // Storing the token after the activity is created is enough, since only what the logout
        // click leaves behind is checked.
        PreferencesUtils.putString(activity, "token", "token-13800000001");
        TestSupport.click(activity.tvLogout);
        assertFalse(PreferencesUtils.contains(activity, "token"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changePasswordOpensItsPageAndBackCloses() {
        assertEquals(activity.getString(R.string.title_setting), activity.tvTitle.getText().toString());
        TestSupport.click(activity.findViewById(R.id.tv_modify_password));
        // getNextStartedActivity returns the intent the click started, and its data string must
        // equal the password page address exactly.
        assertEquals("https://gate.medportal.example/patient/app/password/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
        TestSupport.click(activity.ivBack);
        assertTrue(activity.isFinishing());
    }
}
