package app.watermark.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jddmob.shuiyin.main.AddWatermarkActivity;

import app.util.AppLog;

/**
 * Touch listener for the picker's close icon. It calls setDraggable(true) on press, (false) on release
 * or cancel.
 */
public class SheetTouchListener implements View.OnTouchListener {

    public final BottomSheetBehavior behavior;

    public SheetTouchListener(AddWatermarkActivity activity, BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                behavior.setDraggable(true);
                AppLog.d("color_dialog", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                behavior.setDraggable(false);
                AppLog.d("color_dialog", "ACTION_UP");
                break;
        }
        // Every event is consumed, so the view never gets a click. A cancelled gesture counts
        // as a release.
        return true;
    }
}
