/*
 * Runs when the edited image has been written. It closes the activity's loading dialog if one is
 * showing, then opens the save result screen with the saved image's Uri.
 */
package app.watermark.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import app.editview.save.ImageSaver;

import com.jddmob.shuiyin.main.AddWatermarkActivity;
import com.jddmob.shuiyin.main.SaveResultActivity;

public final class PhotoSaveListener implements ImageSaver.OnSavedListener {
    public final AddWatermarkActivity activity;

    public PhotoSaveListener(AddWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaved(Uri uri) {
        AddWatermarkActivity activity = this.activity;
        if (!activity.isFinishing()) {
            try {
                Dialog dialog = activity.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
            } catch (Exception e) {
                // If dismissing throws, the reference is dropped so later code does not reuse that
                // dialog.
                activity.loadingDialog = null;
                e.printStackTrace();
            }
        }
        // This step runs even when the activity is finishing, so the result screen still opens.
        Intent intent = new Intent(activity, SaveResultActivity.class);
        intent.putExtra("IMAGE_RESULT", uri);
        intent.putExtra("FROM", 100);
        activity.startActivity(intent);
    }
}
