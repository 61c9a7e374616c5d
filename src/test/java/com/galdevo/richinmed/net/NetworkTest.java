/*
 * Exercises RequestManager calls through CallbackWrapper against the stub server: recorder turns
 * each callback into a string in calls, so every test asserts the exact callbacks in order. setUp
 * resets the server and the request singletons through TestSupport and builds a plain host
 * activity, which the wrapper uses for its progress dialog and toasts. Callbacks show up only
 * after the main looper is idled, which is why each request test idles before asserting. The last
 * test drives DynamicBaseUrlInterceptor directly through an OkHttp client.
 */
package com.galdevo.richinmed.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.TestSupport;
import com.galdevo.richinmed.entity.UserDetailEntity;
import com.galdevo.richinmed.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private ApiServer server;
    private Activity activity;
    /**
     * JUnit makes a new instance for each test method, so calls starts empty every time and gets
     * one entry per callback.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T> CallbackWrapper<T> recorder() {
        return new CallbackWrapper<T>(activity) {
            @Override
            protected void onSuccess(T result) {
                // For a UserDetailEntity the entry records the user's phone, showing which account
                // the token resolved to; any other result is recorded through string
                // concatenation, null included.
                calls.add("success " + (result instanceof UserDetailEntity ? ((UserDetailEntity) result).getUsers().getPhone() : result));
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }

            @Override
            public void onTokenExpired() {
                calls.add("tokenExpired");
            }
        };
    }

    @Test
    public void theStoredTokenGoesWithTheRequestAndSuccessReachesOnSuccess() {
        PreferencesUtils.putString(activity, "token", "token-13800000001");
        RequestManager.getInstance(activity).getUserDetail().subscribe(this.<UserDetailEntity>recorder());
        // The progress dialog is read before idling because it is shown at subscribe time and must
        // be gone once the answer is delivered.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_loading), ((TextView) progress.findViewById(R.id.tv_msg)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success 13800000001"), calls);
        assertFalse(progress.isShowing());
    }

    @Test
    public void aServerFailureShowsItsMessageAndCallsOnFailure() {
        PreferencesUtils.putString(activity, "token", "token-13800000001");
        // The doctor id is unknown to the server, so the server's own error text is what the toast
        // must show.
        RequestManager.getInstance(activity).getScanFollow("doctor-nobody").subscribe(recorder());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure"), calls);
        assertEquals("医生不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredTokenClearsTheStoredValuesAndCallsOnTokenExpired() {
        // An unknown token makes the server report expiry; the phone key being gone afterwards
        // shows stored values were cleared, not only the token.
        PreferencesUtils.putString(activity, "token", "token-unknown");
        PreferencesUtils.putString(activity, "phone", "13800000001");
        RequestManager.getInstance(activity).getUserDetail().subscribe(this.<UserDetailEntity>recorder());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("tokenExpired"), calls);
        assertFalse(PreferencesUtils.contains(activity, "phone"));
        assertEquals(activity.getString(R.string.err_token_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineNeverReachesTheServer() {
        PreferencesUtils.putString(activity, "token", "token-13800000001");
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is the offline case; the empty calls, the follows list still holding
        // one entry and the absent dialog together show the request was stopped before reaching
        // the server or showing progress.
        shadowOf(manager).setActiveNetworkInfo(null);
        RequestManager.getInstance(activity).getScanFollow("doctor-li").subscribe(recorder());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
        assertEquals(activity.getString(R.string.err_network), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getData().getAsJsonArray("follows").size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theInterceptorRewritesOnlyTheLeadingBase() throws Exception {
        // The interceptor starts with one base and is then pointed at the server's base, so only
        // the leading base of the URL may be swapped while the same text later in the query must
        // stay as it is.
        DynamicBaseUrlInterceptor interceptor = new DynamicBaseUrlInterceptor("http://old.example/");
        interceptor.setBaseUrl(server.getBaseUrl());
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request request = new Request.Builder()
                .url("http://old.example/api/patient_app/article/info/4?next=http://old.example/x").build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(server.getBaseUrl() + "api/patient_app/article/info/4?next=http://old.example/x",
                    response.request().url().toString());
            // The body check shows the rewritten request really reached the server's article
            // route.
            assertTrue(response.body().string().contains("400-800-1234"));
        }
    }
}
