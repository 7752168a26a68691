/*
 * Checks the main screen reached from the launcher and the permission step that guards its tools.
 * The first test walks the three tabs: each add button must start an intent with its ADD_ACTION,
 * the remove tab's standard button must start RemoveWatermarkActivity, and the settings tab must
 * show the version text. The second test runs MainActivity.runAction without permissions. The
 * action must wait through the asking dialog, the permission request and a denial, and run at once
 * only after the permissions are granted.
 */
package com.jddmob.shuiyin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import app.watermark.ui.SettingsFragment;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.google.android.material.tabs.TabLayout;
import com.jddmob.shuiyin.AppTestSupport;
import com.jddmob.shuiyin.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void click(MainActivity main, int id) {
        // One simulated second of looper work first, so the pager's pages exist before the button
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(id).performClick();
    }

    @Test
    public void launcherReachesTabsWhoseButtonsOpenTheTools() {
        AppTestSupport.grantAll();
        MainActivity main = AppTestSupport.launchMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("去水印", tabs.getTabAt(1).getText().toString());

        click(main, R.id.btn_add_single_mask);
        // The single-mark button must pass ADD_ACTION 0 and the full-screen button 1.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("ADD_ACTION", -1));
        click(main, R.id.btn_add_fullscreen_mask);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("ADD_ACTION", -1));

        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.btn_standard_clear_watermark);
        Intent remove = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoveWatermarkActivity.class.getName(), remove.getComponent().getClassName());
        // The standard removal button must start RemoveWatermarkActivity with ACTION 1.
        assertEquals(1, remove.getIntExtra("ACTION", -1));

        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // "f2" is the tag ViewPager2's fragment adapter gives the page at position 2.
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("f2");
        TextView version = settings.requireView().findViewById(R.id.tv_version);
        assertTrue(version.getText().toString().startsWith("版本"));
    }

    @Test
    public void withoutPermissionTheDialogAsksFirst() {
        // Permissions are not granted here, so runAction has to ask first.
        MainActivity main = AppTestSupport.launchMain();
        boolean[] ran = new boolean[1];
        main.runAction((holder, position) -> ran[0] = true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The asking dialog must be shown before the action runs.
        assertFalse(ran[0]);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        // The permission request is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(UtilsTransActivity.class.getName(), ask.getComponent().getClassName());
        assertFalse(ran[0]);

        // The callback is built by hand and its denial path called directly; it must show a toast
        // and not run the action.
        new MainActivity.MainActivityCallback(main, (holder, position) -> ran[0] = true).onDenied();
        assertFalse(ran[0]);
        assertNotNull(ShadowToast.getLatestToast());

        AppTestSupport.grantAll();
        main.runAction((holder, position) -> ran[0] = true);
        // With the permissions granted, runAction runs the action at once, with no dialog.
        assertTrue(ran[0]);
    }
}
