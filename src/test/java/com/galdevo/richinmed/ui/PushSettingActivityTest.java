/*
 * Checks that PushSettingActivity's switch mirrors JPush's stopped state: checked while push runs,
 * and each tap flips that state, which a newly built screen then reads back.
 */
package com.galdevo.richinmed.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import com.galdevo.richinmed.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    @Test
    public void theSwitchShowsAndSetsWhetherPushIsStopped() throws Exception {
        TestSupport.server();
        PushSettingActivity activity = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        assertTrue(activity.switchPush.isChecked());
        TestSupport.click(activity.switchPush);
        assertTrue(JPushInterface.isPushStopped(activity));
        // A fresh screen reads the state anew, so its unchecked switch confirms the first tap
        // stopped push, and tapping it resumes push.
        PushSettingActivity again = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        assertFalse(again.switchPush.isChecked());
        TestSupport.click(again.switchPush);
        assertFalse(JPushInterface.isPushStopped(activity));
    }
}
