/*
 * Runs when a button of the permission prompt is clicked. It adds external storage write access to
 * the caller's permission list, then asks for all of them through PermissionUtils. The outcome
 * reaches the given item click callback through the main activity's permission callback.
 */
package app.watermark.dialog;

import android.Manifest;
import android.content.DialogInterface;

import app.watermark.adapter.ItemClickAdapter;

import com.blankj.utilcode.util.PermissionUtils;
import com.jddmob.shuiyin.main.MainActivity;

import java.util.ArrayList;

public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final ArrayList<String> permissions;
    public final ItemClickAdapter.ItemClickListener callback;

    public PermissionRequestListener(MainActivity activity, ArrayList<String> permissions, ItemClickAdapter.ItemClickListener callback) {
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        // This appends to the list the caller passed in, so that list object itself grows on each
        // click.
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] requested = permissions.toArray(new String[0]);
        // Missing permissions are asked for in utilcode's transparent activity; the callback gets
        // the outcome.
        PermissionUtils.permission(requested)
            .callback(new MainActivity.MainActivityCallback(activity, callback)).request();
    }
}
