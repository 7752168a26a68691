/*
 * Forwards debug messages to Android's Log under the caller's tag.
 */
package app.util;

import android.util.Log;

/**
 * Debug logging under a tag.
 */
public final class AppLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
