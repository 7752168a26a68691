/*
 * Receives the outcome of saving the result image: it closes the loading dialog, shows a toast on
 * failure, and on success leaves the removal screen and opens SaveResultActivity with the saved
 * Uri.
 */
package app.watermark.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.editview.save.ImageSaver;

import com.blankj.utilcode.util.ToastUtils;
import com.jddmob.shuiyin.main.RemoveWatermarkActivity;
import com.jddmob.shuiyin.main.SaveResultActivity;

public final class SaveResultCallback implements ImageSaver.OnSavedListener {
    public final RemoveWatermarkResultFragment fragment;

    @Override
    public final void onSaved(Uri uri) {
        RemoveWatermarkResultFragment removeWatermarkResultFragment = this.fragment;
        // The dialog is touched only while the activity is alive; if dismissing throws, the
        // reference is dropped so the next save creates a new dialog.
        if (!removeWatermarkResultFragment.activity.isFinishing()) {
            try {
                Dialog dialog = removeWatermarkResultFragment.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    removeWatermarkResultFragment.loadingDialog.dismiss();
                }
            } catch (Exception e) {
                removeWatermarkResultFragment.loadingDialog = null;
                e.printStackTrace();
            }
        }
        // On failure the message is toasted and nothing else runs.
        if (uri == null) {
            ToastUtils.showShort("图片保存失败");
            return;
        }
        // goBack runs before the new activity starts; the intent itself is built from the activity
        // field set in onAttach, not from getActivity.
        FragmentActivity activity2 = removeWatermarkResultFragment.getActivity();
        if (activity2 != null) {
            ((RemoveWatermarkActivity) activity2).goBack();
        }
        Intent intent = new Intent(removeWatermarkResultFragment.activity, SaveResultActivity.class);
        intent.putExtra("IMAGE_RESULT", uri);
        intent.putExtra("FROM", 101);
        removeWatermarkResultFragment.activity.startActivity(intent);
    }

    public SaveResultCallback(RemoveWatermarkResultFragment fragment) {
        this.fragment = fragment;
    }
}
