/*
 * Save-button listener for the result screen that opens a SaveDialog sized to the source bitmap
 * and sends its choices to WatermarkSizeCallback.
 */
package app.watermark.ui;

import android.app.Activity;
import android.view.View;

import app.util.view.helper.ViewUtils;
import app.watermark.dialog.SaveDialog;

public final class ShowPopupClickListener implements View.OnClickListener {
    public final RemoveWatermarkResultFragment fragment;

    @Override
    public final void onClick(View view) {
        RemoveWatermarkResultFragment removeWatermarkResultFragment = this.fragment;
        // Nothing happens while no bitmap is set or the activity field is null or finishing.
        if (removeWatermarkResultFragment.sourceBitmap != null) {
            Activity activity = removeWatermarkResultFragment.activity;
            if (activity != null && !activity.isFinishing()) {
                // The bitmap's own dimensions are passed in, e.g. 1080 and 1920 for a 1080×1920
                // bitmap.
                SaveDialog saveDialog = new SaveDialog(removeWatermarkResultFragment.activity, 0, removeWatermarkResultFragment.sourceBitmap.getWidth(), removeWatermarkResultFragment.sourceBitmap.getHeight());
                saveDialog.listener = new WatermarkSizeCallback(removeWatermarkResultFragment);
                ViewUtils.show(saveDialog);
            }
        }
    }

    public ShowPopupClickListener(RemoveWatermarkResultFragment fragment) {
        this.fragment = fragment;
    }
}
