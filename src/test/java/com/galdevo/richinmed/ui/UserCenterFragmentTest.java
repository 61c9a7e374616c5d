/*
 * Checks what the user center tab of MenuActivity shows, and where its entries lead, for four
 * cases: a guest, a user with a patient, a user without one, and an expired token. open() stores
 * the token before the activity is set up, switches to the tab and clears the activities started
 * so far. That way nextPage() sees only what a click starts. nextPage() reduces an intent to its
 * data URL for web pages, or to its class name for native screens, so one assertion form covers
 * both kinds of page.
 */
package com.galdevo.richinmed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.TestSupport;
import com.galdevo.richinmed.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /**
     * Set by open() and read by nextPage(), so each test must call open() first.
     */
    private MenuActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    private UserCenterFragment open(String token) {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class);
        // The token is written through the activity before setup, so it is already in preferences
        // when the activity starts; a null token leaves the user a guest.
        if (token != null) {
            PreferencesUtils.putString(controller.get(), "token", token);
        }
        activity = controller.setup().get();
        TestSupport.click(activity.tvMine);
        // Drops whatever was started during setup and the tab switch, so that later checks only
        // see what clicks start.
        shadowOf(activity).clearNextStartedActivities();
        return (UserCenterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
    }

    private String nextPage() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Web pages carry a data URL; native screens have none, so the component class name is
        // used instead.
        return intent.getDataString() != null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    @Test
    public void aGuestSeesTheLoginHeaderAndGatedEntriesOpenTheLoginPage() {
        UserCenterFragment fragment = open(null);
        assertEquals(View.VISIBLE, fragment.tvLogin.getVisibility());
        assertEquals(View.GONE, fragment.gLogged.getVisibility());
        // For a guest, the settings icon leads to the login page instead of SettingActivity, as
        // the second test shows for a logged-in user.
        TestSupport.click(fragment.ivSetting);
        assertEquals("https://gate.medportal.example/patient/app/login/", nextPage());
        // Push settings are not gated: a guest reaches the native screen directly.
        TestSupport.click(fragment.getView().findViewById(R.id.ll_push_settings));
        assertEquals(PushSettingActivity.class.getName(), nextPage());
    }

    @Test
    public void aUserWithAPatientSeesTheirDetailAndTheirPages() {
        UserCenterFragment fragment = open("token-13800000001");
        assertEquals("张三", fragment.tvUsername.getText().toString());
        assertEquals("男", fragment.tvGender.getText().toString());
        assertEquals("36岁", fragment.tvAge.getText().toString());
        assertEquals("1", fragment.tvMyMembers.getText().toString());
        assertEquals("1", fragment.tvFollowedDoctors.getText().toString());
        assertEquals(View.VISIBLE, fragment.vMessageUnread.getVisibility());
        // The phone is saved to preferences as a side effect of loading the user's detail.
        assertEquals("13800000001", PreferencesUtils.getString(activity, "phone"));
        TestSupport.click(fragment.ivQrcode);
        assertEquals("https://gate.medportal.example/patient/app/mycode/", nextPage());
        TestSupport.click(fragment.ivSetting);
        assertEquals(SettingActivity.class.getName(), nextPage());
    }

    @Test
    public void aUserWithoutAPatientSeesTheirPhoneAndIsSentToThePatientEditor() {
        UserCenterFragment fragment = open("token-13900000002");
        // With no patient, the name line falls back to the account's phone, and the age and unread
        // marker are hidden.
        assertEquals("13900000002", fragment.tvUsername.getText().toString());
        assertEquals(View.GONE, fragment.tvAge.getVisibility());
        assertEquals(View.GONE, fragment.vMessageUnread.getVisibility());
        // My members leads to the patient editor page while the user has no patient.
        TestSupport.click(fragment.llMyMembers);
        assertEquals("https://gate.medportal.example/patient/app/patienteditor/", nextPage());
    }

    @Test
    public void anExpiredTokenTurnsTheHeaderBackToGuest() {
        UserCenterFragment fragment = open("token-expired");
        assertEquals(View.VISIBLE, fragment.tvLogin.getVisibility());
        assertEquals(View.GONE, fragment.gLogged.getVisibility());
        // The expired token is removed from preferences, not only ignored for display.
        assertFalse(PreferencesUtils.contains(activity, "token"));
    }

    @Test
    public void customerServiceDialsTheServersNumber() {
        UserCenterFragment fragment = open(null);
        TestSupport.click(fragment.llCustomerService);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the call; idling runs the queued click handling before the
        // dial intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        // The fragment stays visible after the dial intent is started.
        assertTrue(fragment.isVisible());
    }
}
