/*
 * Reacts to state changes of the color picker's bottom sheet. ColorItemClickListener creates the
 * sheet and pairs this callback with SheetTouchListener, so that dragging is possible only while
 * the close icon is held.
 */
package app.watermark.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jddmob.shuiyin.main.AddWatermarkActivity;

import app.util.AppLog;

/**
 * Keeps the color picker sheet in step with its state. Collapse, expand and hide all call
 * setDraggable(false), and a hidden sheet also closes its dialog.
 */
public class ColorSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final AddWatermarkActivity activity;
    public final BottomSheetBehavior behavior;

    public ColorSheetCallback(AddWatermarkActivity activity, BottomSheetBehavior behavior) {
        this.activity = activity;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        AppLog.d("color_dialog", "onStateChanged:" + newState);
        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED:
            case BottomSheetBehavior.STATE_EXPANDED:
                // Locks dragging again once the sheet settles, undoing SheetTouchListener's press.
                // Dragging and settling states fall through the switch unchanged.
                behavior.setDraggable(false);
                break;
            case BottomSheetBehavior.STATE_HIDDEN:
                behavior.setDraggable(false);
                // Closing the dialog keeps it from staying open behind a hidden sheet. The null
                // and isShowing checks skip a dialog that was never created or is already closed.
                if (activity.colorPickDialog != null && activity.colorPickDialog.isShowing()) {
                    activity.colorPickDialog.dismiss();
                }
                break;

        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        // empty body
    }
}
