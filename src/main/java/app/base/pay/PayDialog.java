/*
 * Lock dialog that shows only the pay button.
 */
package app.base.pay;

/**
 * Unlocks a feature by a payment.
 */
public class PayDialog extends LockDialog {

    public PayDialog() {
        super(true, false);
    }
}
