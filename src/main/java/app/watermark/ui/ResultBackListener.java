/*
 * Back-button listener for the result screen that asks the hosting RemoveWatermarkActivity to go
 * back; it does nothing once the fragment has no activity, and any other host type makes the cast
 * throw.
 */
package app.watermark.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jddmob.shuiyin.main.RemoveWatermarkActivity;

public final class ResultBackListener implements View.OnClickListener {
    public final RemoveWatermarkResultFragment fragment;

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            ((RemoveWatermarkActivity) activity).goBack();
        }
    }

    public ResultBackListener(RemoveWatermarkResultFragment fragment) {
        this.fragment = fragment;
    }
}
