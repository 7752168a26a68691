package app.billing;

import android.app.Activity;

/**
 * Stand-in for the app store's billing (no store here): every purchase answers unpaid. Only a
 * test's own setPaidForTest(true) makes it answer paid.
 */
public final class BillingService {
    private static boolean paid;

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchase(paid);
    }

    public interface PurchaseListener {
        void onPurchase(boolean paid);
    }
}
