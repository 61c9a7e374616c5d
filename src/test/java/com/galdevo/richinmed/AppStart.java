/*
 * Drives the app from its manifest launcher through the privacy dialog to the main screen under
 * Robolectric with native graphics, so views draw real pixels. launch builds whatever activity an
 * intent's component names and idles the main looper so posted work settles; show prints the text
 * gathered by collect and saves a PNG of the root view. The steps depend on order: the privacy
 * dialog must be the latest dialog once the splash has started, and agreeing must make the splash
 * start the next activity.
 */
package com.galdevo.richinmed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * README's start command (mvn -q test -Dtest=AppStart), not a test: the stub API server on
 * loopback, then the launcher activity from the manifest through the real Application, walked as a
 * first-time user meets it. Each screen's visible text is printed and its PNG written to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Context app = ApplicationProvider.getApplicationContext();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("1-privacy-dialog", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.tv_agree).performClick();
        // getNextStartedActivity takes the intent the splash recorded after the agree click; if
        // agreeing started nothing it is null and launch throws on it.
        Activity menu = launch(shadowOf(splash).getNextStartedActivity());
        show("2-main-screen", menu.getWindow().getDecorView());
        DialogFragment update = (DialogFragment) ((FragmentActivity) menu).getSupportFragmentManager()
                .findFragmentByTag("updateApp");
        // The update dialog exists only when the server reports a newer version, so its absence
        // just means there is no third screen.
        if (update != null) {
            show("3-update-dialog", update.getDialog().getWindow().getDecorView());
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Class.forName plus asSubclass turns the component's class name into an Activity class; a
        // name that is not an Activity throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void show(String name, View root) throws Exception {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + name + ":" + text);
        // createBitmap throws on a zero width or height, so the root must already be laid out when
        // show is called.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on first use; its result is ignored because the directory
        // may already exist.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + png + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static void collect(View view, StringBuilder text) {
        // Only shown TextViews with non-empty text count, so buttons, being TextViews, are
        // included while hidden or blank labels are skipped; the output reads like " [Agree]
        // [Cancel]".
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
