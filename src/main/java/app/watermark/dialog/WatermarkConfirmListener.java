/*
 * Receives the save dialog's callbacks for the add-watermark screen. onItemSelected records an
 * analytics event tagged with the watermark type. onSave shows a loading dialog and starts saving
 * the edited watermark at the chosen size, and PhotoSaveListener receives the result.
 */
package app.watermark.dialog;

import com.blankj.utilcode.util.ToastUtils;
import com.jddmob.shuiyin.main.AddWatermarkActivity;
import com.luck.picture.lib.dialog.PictureLoadingDialog;

import java.util.HashMap;

public class WatermarkConfirmListener implements SaveDialog.SaveDialogListener {

    public final AddWatermarkActivity activity;
    public final String markType;

    public WatermarkConfirmListener(AddWatermarkActivity activity, String markType) {
        this.activity = activity;
        this.markType = markType;
    }

    @Override
    public void onItemSelected(String saveType) {
        // The params map is created once and kept on the activity, so mark_type overwrites any
        // earlier value in it.
        if (activity.eventParams == null) {
            activity.eventParams = new HashMap<>();
        }
        activity.eventParams.put("mark_type", markType);
        // The event name depends on whether a single or a full-screen watermark is being edited.
        if (activity.isSingleWatermark()) {
            activity.tracker.onEvent("um_event_add_single_watermark", activity.eventParams);
        } else {
            activity.tracker.onEvent("um_event_add_fullscreen_watermark",activity.eventParams);
        }
    }

    @Override
    public void onSave(String saveType, int width, int height) {
        // A zero width or height means no valid size; the user gets a toast and nothing is saved.
        if (width != 0 && height != 0) {
            try {
                if (!activity.isFinishing()) {
                    // The loading dialog is created once and made non-cancelable, so the user
                    // cannot close it while the save runs.
                    if (activity.loadingDialog == null) {
                        activity.loadingDialog = new PictureLoadingDialog(activity);
                        activity.loadingDialog.setCancelable(false);
                    }
                    // A dialog still showing from an earlier save is dismissed before it is shown
                    // again.
                    if (activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                    activity.loadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The save starts even when the activity is finishing or showing the loading dialog
            // threw.
            activity.watermarkSaver.start(activity.binding.watermarkView.getEditInfo(), width, height, new PhotoSaveListener(activity));
        } else {
            ToastUtils.showShort("宽高不合法！");
        }
    }

}
