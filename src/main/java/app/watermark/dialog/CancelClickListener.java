/*
 * Closes the text input dialog when its back view is tapped, without building any watermark text.
 */
package app.watermark.dialog;

public final class CancelClickListener implements android.view.View.OnClickListener {

    public final TextInputDialog dialog;

    public CancelClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View it) {
        this.dialog.dismiss();
    }
}
