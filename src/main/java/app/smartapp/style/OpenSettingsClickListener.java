/*
 * Dialog button listener that opens the system wireless settings screen through the start screen
 * fragment, without reporting any result.
 */
package app.smartapp.style;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.qixinginc.module.smartapp.style.defaultstyle.StartLoadingFragment;

/**
 * "Open settings" on the network-error dialog: opens the system's network settings.
 */
public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final StartLoadingFragment fragment;

    public OpenSettingsClickListener(StartLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Started from the fragment, which must still be attached to its activity when the button
        // is clicked.
        fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
