/*
 * Removes a watermark and then shows the result. The activity's source bitmap and the given bitmap
 * go to the native routine, which writes into a new output bitmap of the source's size. The UI
 * steps are posted to the main handler, where they close the loading dialog and push a result
 * fragment onto the back stack.
 */
package app.watermark.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.jddmob.shuiyin.InitApp;
import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.main.RemoveWatermarkActivity;
import com.qixinginc.module.watermark.WatermarkUtils;

import app.watermark.ui.RemoveWatermarkResultFragment;

public class WatermarkRemoveTask implements Runnable {

    public final RemoveWatermarkActivity activity;
    public final Bitmap bitmap;

    public WatermarkRemoveTask(RemoveWatermarkActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Bitmap source = activity.sourceBitmap;
        // The output bitmap is ARGB_8888 with the source's dimensions, so the native code gets a
        // buffer of the same size to write into.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // a non-zero native result means the removal failed
        Bitmap bmp = WatermarkUtils.nativeRemoveWatermark(source, bitmap, output) != 0 ? null : output;
        InitApp.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The dialog is touched only while the activity is alive. If dismissing throws,
                // the reference is dropped.
                if (!activity.isFinishing()) {
                    try {
                        Dialog loadingDialog = activity.loadingDialog;
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        activity.loadingDialog = null;
                        e.printStackTrace();
                    }
                }
                activity.binding.fragmentContainer.setVisibility(View.VISIBLE);
                activity.resultFragment = new RemoveWatermarkResultFragment();
                // When the removal fails, bmp is null and the result fragment still opens, holding
                // a null bitmap.
                activity.resultFragment.sourceBitmap = bmp;
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.add(R.id.fragment_container, activity.resultFragment);
                // Putting the transaction on the back stack lets Back pop the result fragment and
                // return to the editor.
                transaction.addToBackStack("result_bitmap");
                // the user may have left the app before the removal ended
                transaction.commitAllowingStateLoss();
            }
        });
    }
}
