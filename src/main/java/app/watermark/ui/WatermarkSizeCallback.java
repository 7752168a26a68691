/*
 * Handles the save dialog's confirmation: it checks the size, shows a loading dialog, and gives
 * the fragment's ImageSaver a WatermarkEditor loaded with the source bitmap, with
 * SaveResultCallback receiving the outcome.
 */
package app.watermark.ui;

import app.editview.WatermarkEditor;
import app.editview.save.ImageSaver;
import app.editview.image.ImageSource;
import app.watermark.dialog.SaveDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.dialog.PictureLoadingDialog;

public class WatermarkSizeCallback implements SaveDialog.SaveDialogListener {
    public final RemoveWatermarkResultFragment fragment;

    public WatermarkSizeCallback(RemoveWatermarkResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(String saveType) {
    }

    @Override
    public void onSave(String saveType, int width, int height) {
        RemoveWatermarkResultFragment removeWatermarkResultFragment = this.fragment;
        // A zero width or height is rejected with a toast before any dialog or save starts.
        if (width == 0 || height == 0) {
            ToastUtils.showShort("宽高不合法！");
            return;
        }
        try {
            if (!removeWatermarkResultFragment.activity.isFinishing()) {
                // One dialog instance is reused across saves; a showing one is dismissed first so
                // show is not called on it twice.
                if (removeWatermarkResultFragment.loadingDialog == null) {
                    removeWatermarkResultFragment.loadingDialog = new PictureLoadingDialog(removeWatermarkResultFragment.activity);
                }
                if (removeWatermarkResultFragment.loadingDialog.isShowing()) {
                    removeWatermarkResultFragment.loadingDialog.dismiss();
                }
                removeWatermarkResultFragment.loadingDialog.show();
            }
        } catch (Exception e) {
            // A failure to show the dialog is only logged; the save below still runs.
            e.printStackTrace();
        }
        ImageSaver imageSaver = removeWatermarkResultFragment.imageSaver;
        WatermarkEditor watermarkEditor = new WatermarkEditor();
        watermarkEditor.setImageSource(new ImageSource(removeWatermarkResultFragment.sourceBitmap), true);
        imageSaver.start(watermarkEditor, width, height, new SaveResultCallback(removeWatermarkResultFragment));
    }
}
