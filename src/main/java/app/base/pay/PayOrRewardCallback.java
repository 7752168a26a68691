/*
 * Forwards confirm() to the wrapped action exactly as PayCallback does; only the type differs.
 */
package app.base.pay;

import app.base.dialog.ActionDialogContract;

/**
 * Runs the locked action once the pay-or-reward dialog has unlocked it.
 */
public class PayOrRewardCallback extends PayCallback {

    public PayOrRewardCallback(ActionDialogContract.ActionDialogCallback action) {
        super(action);
    }
}
