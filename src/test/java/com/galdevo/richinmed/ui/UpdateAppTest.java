/*
 * Tests the app update path, from the update dialog through DownloadService to the installer
 * intent. MenuActivity shows an UpdateAppDialogFragment tagged "updateApp". Tapping upgrade
 * dismisses it and starts DownloadService, which the test then runs itself, because Robolectric
 * only records started services. Results are polled with TestSupport.await rather than read at
 * once. A second test gives a version whose md5 differs from the served file's, and expects a
 * toast, no file and no installer.
 */
package com.galdevo.richinmed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.TestSupport;
import com.galdevo.richinmed.entity.AppVersionEntity;
import com.galdevo.richinmed.service.DownloadService;
import com.galdevo.richinmed.util.Md5Utils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {

    /**
     * Kept from setUp so that a test can build download URLs from the server's base URL.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /**
     * The application's shadow records services and activities started from any context, including
     * those started by the service.
     */
    private static ShadowApplication app() {
        return shadowOf((android.app.Application) ApplicationProvider.getApplicationContext());
    }

    @Test
    public void upgradeDownloadsChecksTheMd5AndStartsTheInstaller() throws Exception {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Idling lets MenuActivity add the dialog fragment before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateAppDialogFragment dialog = (UpdateAppDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("updateApp");
        TestSupport.click(dialog.tvUpgrade);
        assertFalse(dialog.isAdded());
        Intent service = app().getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand, which is where the
        // download begins.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        TestSupport.await(() -> app().peekNextStartedActivity() != null);
        Intent install = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.galdevo.richinmed.fileProvider", install.getData().getAuthority());
        // The grant flag lets the installer read the package through the content URI under the
        // fileProvider authority.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Matching the digests of the served file and the downloaded copy shows that the whole
        // file arrived unchanged.
        assertEquals(Md5Utils.getFileMd5("stubs/server/files/richinmed-1.1.0.apk"), Md5Utils.getFileMd5(DownloadService.getAppFile()));
    }

    @Test
    public void aWrongMd5DeletesTheFileAndTellsTheUser() throws Exception {
        // The URL points at the real file but the md5 does not match it, so only the checksum step
        // can fail.
        AppVersionEntity version = new Gson().fromJson("{\"versionCode\":2,\"md5\":\"0123456789abcdef0123456789abcdef\","
                + "\"downloadUrl\":\"" + server.getBaseUrl() + "files/richinmed-1.1.0.apk\"}", AppVersionEntity.class);
        DownloadService.start(ApplicationProvider.getApplicationContext(), version);
        Robolectric.buildService(DownloadService.class, app().getNextStartedService()).create().startCommand(0, 1);
        String message = ApplicationProvider.getApplicationContext().getString(R.string.err_md5);
        TestSupport.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(DownloadService.getAppFile().exists());
        // After a failed check the file is gone and no installer may start.
        assertNull(app().getNextStartedActivity());
    }
}
