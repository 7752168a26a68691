/*
 * Hides the watermark preview view by setting it to GONE, as a Runnable so it can run at a later
 * point.
 */
package app.watermark.dialog;

import android.view.View;

import com.jddmob.shuiyin.main.RemoveWatermarkActivity;

public final class RemoveHideRunnable implements Runnable {
    public final RemoveWatermarkActivity activity;

    public RemoveHideRunnable(RemoveWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.binding.watermarkView.setVisibility(View.GONE);
    }
}
