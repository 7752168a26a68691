/*
 * Holds a save request until it is allowed to run, then hands it on.
 */
package app.watermark.dialog;

import app.base.dialog.ActionDialogContract;

public class SaveConfirmAction implements ActionDialogContract.ActionDialogCallback {
    public final SaveDialog dialog;
    public final String text;
    public final int x;
    public final int y;

    /**
     * The three values are passed to onSave in this order.
     */
    public SaveConfirmAction(SaveDialog dialog, String text, int x, int y) {
        this.dialog = dialog;
        this.text = text;
        this.x = x;
        this.y = y;
    }

    @Override
    public void confirm() {
        SaveDialog.SaveDialogListener listener = dialog.listener;
        if (listener != null) {
            listener.onSave(text, x, y);
        }
        // The dialog is dismissed even when no listener is set.
        dialog.dismiss();
    }
}
