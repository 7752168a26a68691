/*
 * Dialog callback that, on confirm, opens RemoveWatermarkActivity from the held fragment with
 * ACTION 2, the value the precise-removal button leads to.
 */
package app.watermark.ui;

import android.content.Intent;

import app.base.dialog.ActionDialogContract;

import com.jddmob.shuiyin.main.RemoveWatermarkActivity;

public final class PreciseRemoveStarter implements ActionDialogContract.ActionDialogCallback {
    public final RemoveWatermarkFragment fragment;

    @Override
    public final void confirm() {
        Intent intent = new Intent(fragment.getActivity(), RemoveWatermarkActivity.class);
        intent.putExtra("ACTION", 2);
        fragment.startActivity(intent);
    }

    public PreciseRemoveStarter(RemoveWatermarkFragment fragment) {
        this.fragment = fragment;
    }
}
