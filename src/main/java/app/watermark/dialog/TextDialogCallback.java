/*
 * Carries the activity for TextSaveListener, which casts the dialog's callback to this type.
 */
package app.watermark.dialog;

import com.jddmob.shuiyin.main.AddWatermarkActivity;

public final class TextDialogCallback implements TextInputDialog.Callback {
    public final AddWatermarkActivity activity;

    public TextDialogCallback(AddWatermarkActivity activity) {
        this.activity = activity;
    }
}
