/*
 * Static typed reads and writes on the private "smart_pref" preferences, looking the file up again
 * on each call. Reads return the given default when the key is missing. Writes use apply(), so
 * later reads see them at once while the disk write happens asynchronously.
 */
package app.base.pay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings in the "smart_pref" preferences.
 */
public final class PrefsUtils {

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means any caller's context, even an activity's,
        // reaches the same file.
        return context.getApplicationContext().getSharedPreferences("smart_pref", 0);
    }

    /**
     * Set only by a VIP purchase; false until then.
     */
    public static boolean isVip(Context context) {
        return getBoolean(context, "is_vip", false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }
}
