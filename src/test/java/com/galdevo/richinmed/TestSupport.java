package com.galdevo.richinmed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.galdevo.richinmed.baidu.LocationService;
import com.galdevo.richinmed.net.RequestManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import stubserver.ApiServer;

/**
 * The stub API server on loopback (its data read afresh for each test, the app pointed at it by
 * the base-URL setting), requests run at once on the calling thread, and a wait for answers that
 * come from other threads.
 */
public final class TestSupport {

    private static ApiServer sServer;

    private TestSupport() {
    }

    public static ApiServer server() throws IOException {
        if (sServer == null) {
            sServer = new ApiServer(new File("stubs/server/data.json"));
            System.setProperty("richinmed.baseUrl", sServer.getBaseUrl());
        }
        sServer.load();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ReflectionHelpers.setStaticField(RequestManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(LocationService.class, "mInstance", null);
        // A click that a test left undebounced must not swallow the next test's clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return sServer;
    }

    /**
     * Clicks, then runs what the click posted (ButterKnife takes the next click only after that).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            Thread.sleep(20);
        }
    }
}
