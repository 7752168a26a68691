package app.watermark.dialog;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.TreeSet;

/**
 * Confirm button of the save dialog. It validates the selection, reports it, then saves by one of
 * the three SAVE_MODES.
 */
public class ConfirmClickListener implements View.OnClickListener {

    public final SaveDialog dialog;

    public ConfirmClickListener(SaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TreeSet<String> selected = dialog.adapter.selectedItems;
        // With nothing selected, or a zero width or height, the click does nothing and gives
        // no feedback.
        if (selected.isEmpty()) {
            return;
        }
        if (dialog.height == 0 || dialog.width == 0) {
            return;
        }
        // The adapter keeps a single selection, so first() is that item.
        String saveType = selected.first();
        // The listener is told before any size input is read, so the event is logged even when
        // custom mode aborts on bad input below.
        if (dialog.listener != null) {
            dialog.listener.onItemSelected(saveType);
        }
        if (dialog.activity != null) {
            if (dialog.extras == null) {
                dialog.extras = new HashMap<>();
            }
            dialog.extras.put("save_type", saveType);
            // saveMode 1 is logged as add-watermark; any other value is logged as
            // remove-watermark.
            if (dialog.saveMode == 1) {
                dialog.activity.tracker.onEvent("um_event_add_watermark_save_dpi", dialog.extras);
            } else {
                dialog.activity.tracker.onEvent("um_event_remove_watermark_save_dpi", dialog.extras);
            }
        }
        // Standard mode saves directly with the dialog's options and closes the dialog. The other
        // modes go through requestSave.
        if (SaveDialog.SAVE_MODES[0].equals(saveType)) {
            if (dialog.listener != null) {
                dialog.listener.onSave(saveType, dialog.width, dialog.height);
            }
            dialog.dismiss();
        } else if (SaveDialog.SAVE_MODES[1].equals(saveType)) {
            int width = 1920;
            // Width is fixed at 1920 and height keeps the photo's aspect; for example, 1600x900
            // gives 900/1600*1920 = 1080. Float division avoids truncating the ratio to 0.
            int height = (int) ((float) dialog.height / dialog.width * 1920.0F);
            SaveDialog.requestSave(dialog, saveType, width, height);
        } else if (SaveDialog.SAVE_MODES[2].equals(saveType)) {
            String widthStr = dialog.binding.etWidth.getText().toString();
            String heightStr = dialog.binding.etHeight.getText().toString();
            if (TextUtils.isEmpty(widthStr) || TextUtils.isEmpty(heightStr)) {
                ToastUtils.showShort("请输入宽高");
                return;
            }
            int width, height;
            // Non-numeric or int-overflowing text shows a toast and aborts.
            try {
                width = Integer.parseInt(widthStr);
                height = Integer.parseInt(heightStr);
            } catch (Exception e) {
                ToastUtils.showShort("请输入正确的宽高");
                return;
            }
            SaveDialog.requestSave(dialog, saveType, width, height);
        }
    }
}
