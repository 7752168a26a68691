/*
 * Dialog button listener that reports a failed start through the stored callback.
 */
package app.smartapp.style;

import android.content.DialogInterface;

import com.qixinginc.module.smartapp.style.defaultstyle.StartLoadingFragment;

/**
 * Cancel on the network-error dialog: the start screen reports failure.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final StartLoadingFragment.Callback callback;

    public CancelClickListener(StartLoadingFragment.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so the listener can be attached to any button.
        callback.onResult(false);
    }
}
