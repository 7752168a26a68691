package app.watermark.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import app.watermark.adapter.ItemClickAdapter;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.jddmob.shuiyin.main.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Asks for the given permissions plus WRITE_EXTERNAL_STORAGE and reports back through the
 * MainActivity callback.
 */
public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final ArrayList permissions;
    public final ItemClickAdapter.ItemClickListener callback;

    public PermissionRequestListener(MainActivity activity, ArrayList permissions, ItemClickAdapter.ItemClickListener callback) {
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        MainActivity activity = this.activity;
        ArrayList permissions = this.permissions;
        ItemClickAdapter.ItemClickListener callback = this.callback;

        // The caller's list itself is changed, so every click appends the permission again.
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        String[] requested = (String[]) permissions.toArray(new String[0]);
        b.c.a.b.k request = new b.c.a.b.k(requested);
        request.f = new MainActivity.MainActivityCallback(activity, callback);
        if (requested != null && requested.length > 0) {
            request.g = new LinkedHashSet<>();
            request.h = new ArrayList<>();
            request.i_2 = new ArrayList<>();
            request.j = new ArrayList<>();
            request.k_2 = new ArrayList<>();
            Pair pair = b.c.a.b.k.b(request.d);
            request.g.addAll((Collection) pair.first);
            request.j.addAll((Collection) pair.second);
            // Below API 23 every entry of g goes into i_2 with no per-permission check. From 23
            // on, k.c decides whether each entry goes into i_2 or h.
            if (Build.VERSION.SDK_INT < 23) {
                request.i_2.addAll(request.g);
            } else {
                for (String permission : request.g) {
                    (b.c.a.b.k.c(permission) ? request.i_2 : request.h).add(permission);
                }
                // When h has entries, the request continues in UtilsTransActivity and returns here
                // without calling request.e().
                if (!request.h.isEmpty()) {
                    // ask for the missing permissions in a transparent activity
                    b.c.a.b.k.c_2 delegate = b.c.a.b.k.c_2.b_4;
                    Intent intent = new Intent(a.v.m.H(), UtilsTransActivity.class);
                    intent.putExtra("extra_delegate", delegate);
                    intent.putExtra("TYPE", 1);
                    intent.addFlags(268435456);
                    a.v.m.H().startActivity(intent);
                    return;
                }
            }
            request.e();
        } else {
            Log.w("PermissionUtils", "No permissions to request.");
        }
    }
}
