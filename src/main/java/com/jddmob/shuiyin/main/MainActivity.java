/*
 * Hosts the main tabs in a ViewPager2 and gates photo actions behind the image-reading permission.
 * Other handlers call runAction with an ItemClickListener. It runs at once when the permission is
 * already held. Otherwise a rationale dialog comes first, and its OK button hands the permission
 * list and the action to PermissionRequestListener. MainActivityCallback is a permission-result
 * callback: it runs the stored action when the permission is granted and shows a short toast when
 * it is denied.
 */
package com.jddmob.shuiyin.main;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import app.base.ui.BaseActivity;
import app.watermark.adapter.ItemClickAdapter;
import app.watermark.dialog.MainPagerAdapter;
import app.watermark.dialog.MainTabListener;
import app.watermark.dialog.PermissionRequestListener;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jddmob.shuiyin.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen: the add, remove and settings tabs.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager2 pager = findViewById(R.id.view_pager);
        // Swiping is off, so pages change only through the tab strip wired up below.
        pager.setUserInputEnabled(false);
        pager.setAdapter(new MainPagerAdapter(this, this));
        // attach() keeps tab selection and pager position in step, and MainTabListener configures
        // each tab as the mediator creates it.
        new TabLayoutMediator(findViewById(R.id.tab_layout), pager, new MainTabListener(this)).attach();
    }

    /**
     * Runs the action at once when the photo permissions are granted, else asks for them first.
     */
    public void runAction(ItemClickAdapter.ItemClickListener action) {
        // From Android 13 (API 33, TIRAMISU) photos are read under READ_MEDIA_IMAGES, and older
        // versions use READ_EXTERNAL_STORAGE, so exactly one permission is ever checked or
        // requested.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtils.isGranted(permissions)) {
            // The action always gets a null view and position 0, the same arguments that
            // MainActivityCallback.onGranted passes.
            action.call(null, 0);
            return;
        }
        // Cancel has no listener, so declining here only dismisses the dialog and the action never
        // runs.
        new AlertDialog.Builder(this)
            .setMessage(R.string.permission_rationale)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok,
                new PermissionRequestListener(this, new ArrayList<>(Arrays.asList(permissions)), action))
            .show();
    }

    /**
     * Runs the action once the permissions are granted; tells the user when they are denied.
     */
    public static class MainActivityCallback implements PermissionUtils.SimpleCallback {
        public final MainActivity activity;
        public final ItemClickAdapter.ItemClickListener callback;

        public MainActivityCallback(MainActivity activity, ItemClickAdapter.ItemClickListener callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onGranted() {
            callback.call(null, 0);
        }

        @Override
        public void onDenied() {
            ToastUtils.showShort(R.string.permission_denied);
        }
    }
}
