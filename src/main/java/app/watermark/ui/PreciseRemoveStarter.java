package app.watermark.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.base.dialog.ActionDialogContract;

import com.jddmob.shuiyin.main.RemoveWatermarkActivity;

import java.util.Objects;

/**
 * Opens the remove screen in precise mode. Every unlock path in RemoveWatermarkFragment ends in
 * this launch.
 */
public final class PreciseRemoveStarter implements ActionDialogContract.ActionDialogCallback {
    public final RemoveWatermarkFragment fragment;

    @Override
    public final void confirm() {
        Fragment host = this.fragment;
        Objects.requireNonNull(host);
        Intent intent = new Intent(host.getActivity(), RemoveWatermarkActivity.class);
        // The precise button sends ACTION 2 and the standard button sends 1.
        intent.putExtra("ACTION", 2);
        host.startActivity(intent);
    }

    public PreciseRemoveStarter(RemoveWatermarkFragment fragment) {
        this.fragment = fragment;
    }
}
