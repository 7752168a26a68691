/*
 * Static helpers for taps and dialogs. isFastClick compares each call's time with the previous
 * call's through one shared field. show walks a dialog's context wrappers to find its activity
 * before showing the dialog.
 */
package app.util.view.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;

/**
 * Guards against double taps and shows dialogs only over a live activity.
 */
public final class ViewUtils {
    /**
     * Shared by every caller, so a tap on one button within 500 ms of a tap on another also counts
     * as fast.
     */
    private static long lastClickTime;

    /**
     * True for a second tap within 500 ms of the last one.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        // Updated even when the tap is fast: taps 300 ms and then 600 ms after a first one give
        // true, then false.
        lastClickTime = now;
        return fast;
    }

    public static void show(Dialog dialog) {
        Context context = dialog.getContext();
        // Activity is itself a ContextWrapper, so the loop stops there. A chain without an
        // activity ends at a plain context, and the dialog is then shown anyway.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }
}
