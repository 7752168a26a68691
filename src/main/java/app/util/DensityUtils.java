package app.util;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the system's display density.
 */
public final class DensityUtils {
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds: 10 dp at density 2.75 gives 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
