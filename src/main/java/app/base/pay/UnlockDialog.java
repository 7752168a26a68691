/*
 * Lock dialog that shows only the rewarded-ad button.
 */
package app.base.pay;

/**
 * Unlocks a feature by a rewarded ad.
 */
public class UnlockDialog extends LockDialog {

    public UnlockDialog() {
        super(false, true);
    }
}
