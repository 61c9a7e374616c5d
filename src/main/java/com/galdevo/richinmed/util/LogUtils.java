/*
 * Passes debug messages to Log.d, gated by the isDebugger check.
 */
package com.galdevo.richinmed.util;

import android.util.Log;

public class LogUtils {

    public static void logD(String tag, String msg) {
        if (isDebugger()) {
            Log.d(tag, msg);
        }
    }

    private static boolean isDebugger() {
        // Returning false turns every logD call into a no-op.
        return false;
    }
}
