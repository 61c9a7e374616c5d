/*
 * Drives SplashActivity under Robolectric through two paths: the privacy dialog on first launch,
 * and the plain path on later launches. Each test builds a fresh activity and acts on the latest
 * dialog shown. It then checks the stored "displayedPrivacyPolicy" flag, the next started activity
 * and whether the splash is finishing. The flag chooses the path. While it is unset a dialog
 * appears; once it is set no dialog appears and the main screen follows after a delay.
 */
package com.galdevo.richinmed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.TestSupport;
import com.galdevo.richinmed.service.DownloadService;
import com.galdevo.richinmed.util.PreferencesUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // The returned ApiServer is not kept, because no test in this class reads its data.
        TestSupport.server();
    }

    @Test
    public void firstLaunchAgreeKeepsTheFlagAndOpensTheMainScreen() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() runs the lifecycle through resume, so the dialog is already showing and
        // getLatestDialog returns it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertTrue(PreferencesUtils.getBoolean(activity, "displayedPrivacyPolicy", false));
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseOrBackClosesWithoutTheFlag() {
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A refusal is only checked for finishing; the second half of this test checks the flag
        // and the started activity for the back path.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_unuse).performClick();
        assertTrue(refused.isFinishing());
        SplashActivity backed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A second activity is built in the same test, and its dialog is cancelled, which is what
        // the back key does to a cancelable dialog.
        ShadowDialog.getLatestDialog().cancel();
        // The cancel handling is queued on the main looper and only runs once the looper is idled,
        // so the asserts below would otherwise see the splash still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backed.isFinishing());
        assertNull(shadowOf(backed).getNextStartedActivity());
        assertFalse(PreferencesUtils.getBoolean(backed, "displayedPrivacyPolicy", false));
    }

    @Test
    public void theTwoMarkedLinksOpenThePolicyPages() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.tv_message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The test relies on getSpans listing the two clickable spans in this order, with index 0
        // covering the first marked title in the message and index 1 the second.
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[0].onClick(message);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read from its component,
        // so it may be implicit (action plus data) and still has to land on WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), activity.getPackageManager().resolveActivity(privacy, 0).activityInfo.name);
        assertEquals("https://portal.example/patient/app/privacy/", privacy.getDataString());
        links[1].onClick(message);
        assertEquals("https://portal.example/patient/app/agreement/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterLaunchDeletesTheOldUpdateAndOpensTheMainScreenAfter3s() throws Exception {
        // This activity is only built and never set up, so it serves just as a Context for
        // presetting the flag before the real launch.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).get();
        PreferencesUtils.putBoolean(first, "displayedPrivacyPolicy", true);
        // The parent folder is created first so that createNewFile can succeed; the assert makes
        // sure a real file exists for the launch to delete.
        DownloadService.getAppFile().getParentFile().mkdirs();
        assertTrue(DownloadService.getAppFile().createNewFile());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(DownloadService.getAppFile().exists());
        assertNull(ShadowDialog.getLatestDialog());
        // Idling 2900 ms and then 200 ms more brackets the delay: nothing has started at 2900 ms,
        // and by 3100 ms the main screen has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
