/*
 * Forwards confirm() to the wrapped action exactly as PayCallback does; only the type differs.
 */
package app.base.pay;

import app.base.dialog.ActionDialogContract;

/**
 * Runs the locked action once the unlock dialog has unlocked it.
 */
public class UnlockCallback extends PayCallback {

    public UnlockCallback(ActionDialogContract.ActionDialogCallback action) {
        super(action);
    }
}
