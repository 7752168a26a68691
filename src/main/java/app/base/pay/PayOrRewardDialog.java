/*
 * Lock dialog that shows both the pay button and the rewarded-ad button.
 */
package app.base.pay;

/**
 * Unlocks a feature by a payment or a rewarded ad.
 */
public class PayOrRewardDialog extends LockDialog {

    public PayOrRewardDialog() {
        super(true, true);
    }
}
