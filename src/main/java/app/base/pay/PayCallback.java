/*
 * Wraps another callback and forwards confirm() to it unchanged; subclasses add no behaviour and
 * differ only in type.
 */
package app.base.pay;

import app.base.dialog.ActionDialogContract;

/**
 * Runs the locked action once the pay dialog has unlocked it.
 */
public class PayCallback implements ActionDialogContract.ActionDialogCallback {
    public final ActionDialogContract.ActionDialogCallback action;

    public PayCallback(ActionDialogContract.ActionDialogCallback action) {
        this.action = action;
    }

    @Override
    public void confirm() {
        // The wrapped action runs on whatever thread calls confirm().
        action.confirm();
    }
}
