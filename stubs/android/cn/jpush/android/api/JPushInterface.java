package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push service's SDK (see README): whether push is stopped is kept on the
 * device, and the registration id is made once and kept.
 */
public class JPushInterface {

    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_REGISTRATION_ID = "registrationId";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static boolean isPushStopped(Context context) {
        return preferences(context).getBoolean(KEY_STOPPED, false);
    }

    public static void stopPush(Context context) {
        preferences(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        preferences(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static String getRegistrationID(Context context) {
        String id = preferences(context).getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences(context).edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }
}
