/*
 * Robolectric tests of SaveDialog for a 400 x 300 photo, hosted in a SaveResultActivity only to
 * have an activity and a fragment manager. save opens a dialog, taps a size row, optionally types
 * a custom size and taps save, recording each size the listener receives. config and unlocked
 * write the remote_config and pay_manager_pref keys that decide whether the HD row saves at once
 * or shows a PayDialog, an UnlockDialog or another LockDialog. One test walks the whole add-screen
 * flow from MainActivity to the result screen.
 */
package app.watermark.dialog;

import static com.jddmob.shuiyin.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.pay.LockDialog;
import app.base.pay.PayDialog;
import app.base.pay.UnlockDialog;
import app.billing.BillingService;

import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.main.AddWatermarkActivity;
import com.jddmob.shuiyin.main.MainActivity;
import com.jddmob.shuiyin.main.SaveResultActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The save dialog: sizes, the HD lock's branches, and saving from the add screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveDialogTest {
    SaveResultActivity host;
    /**
     * Sizes passed to onSave, stored as "WxH" in order.
     */
    final List<String> saved = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(SaveResultActivity.class).setup().get();
    }

    @After
    public void unpay() {
        // Clears the paid flag that one test sets, so later tests start unpaid.
        BillingService.setPaidForTest(false);
    }

    /** Opens a dialog for a 400x300 photo on the row `mode` and taps save. */
    SaveDialog save(int mode, String width, String height) {
        SaveDialog d = new SaveDialog(host, 1, 400, 300);
        d.listener = new SaveDialog.SaveDialogListener() {
            public void onItemSelected(String m) {
            }

            public void onSave(String m, int w, int h) {
                saved.add(w + "x" + h);
            }
        };
        d.show();
        idle();
        // Rows are picked by adapter position: in these tests 1 saves at 1920 x 1440 and 2 takes
        // the typed size.
        d.binding.recyclerSaveType.findViewHolderForAdapterPosition(mode).itemView.performClick();
        if (width != null) {
            d.binding.etWidth.setText(width);
            d.binding.etHeight.setText(height);
        }
        d.binding.btnSave.performClick();
        // Drains the main looper so the dialogs, toasts and fragments the tap creates are in
        // place.
        idle();
        return d;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void config(String pay, String reward) {
        host.getSharedPreferences("remote_config", 0).edit().putString("pay_enabled", pay)
                .putString("ad_reward_save_high_definition_photo", reward).commit();
    }

    void unlocked(boolean value) {
        host.getSharedPreferences("pay_manager_pref", 0).edit()
                .putBoolean("ad_reward_save_high_definition_photo", value).commit();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    LockDialog lock() {
        // Assumes the lock dialog is the host's only fragment.
        return (LockDialog) host.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void hdFromAddScreenOpensOncePaidAndShowsResult() throws Exception {
        grantAll();
        installMediaStore();
        MainActivity main = launchMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.btn_add_single_mask).performClick();
        AddWatermarkActivity add = follow(main, AddWatermarkActivity.class);
        add.findViewById(R.id.btn_pick_photo).performClick();
        pick(add, photo(400, 300, Color.BLUE));
        // Clears earlier starts so the peeks below see only what the save starts.
        shadowOf(add).clearNextStartedActivities();
        add.findViewById(R.id.btn_save).performClick();
        idle();
        SaveDialog d = (SaveDialog) ShadowDialog.getLatestDialog();
        d.binding.recyclerSaveType.findViewHolderForAdapterPosition(1).itemView.performClick();
        d.binding.btnSave.performClick();
        idle();
        LockDialog lock = (LockDialog) add.getSupportFragmentManager().findFragmentByTag("payOrRewardDialog");
        lock.requireView().findViewById(R.id.btn_reward).performClick();
        lock.requireView().findViewById(R.id.btn_pay).performClick();
        // Neither tap starts anything while unpaid.
        assertNull(shadowOf(add).peekNextStartedActivity());
        BillingService.setPaidForTest(true);
        lock.requireView().findViewById(R.id.btn_pay).performClick();
        // Polls, because the result screen starts only once the save is done.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        SaveResultActivity result = follow(add, SaveResultActivity.class);
        assertEquals(100, result.getIntent().getIntExtra("FROM", 0));
        // The 400 x 300 photo saved on the HD row comes out 1920 wide.
        assertEquals(1920, readSaved(result.getIntent().getParcelableExtra("IMAGE_RESULT")).getWidth());
        assertNotNull(((ImageView) result.findViewById(R.id.iv_result)).getDrawable());
        result.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(result).getNextStartedActivity();
        // The home button sets CLEAR_TOP and closes the result screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(result.isFinishing());
    }

    @Test
    public void customKeepsAspectAndSavesTypedSize() {
        unlocked(true);
        // Width 200 is typed, then height 600; at 4:3 the later height decides, giving width 800
        // and a saved size of 800 x 600.
        SaveDialog d = save(2, "200", "600");
        assertEquals("800", d.binding.etWidth.getText().toString());
        assertEquals("[800x600]", saved.toString());
        d.binding.etWidth.setText("200");
        // Editing the width recomputes the height: 200 x 3 / 4 = 150.
        assertEquals("150", d.binding.etHeight.getText().toString());
    }

    @Test
    public void customSizeErrors() {
        SaveDialog d = save(2, null, null);
        // Saving with empty fields shows the enter-size toast and saves nothing.
        assertEquals("请输入宽高", toast());
        // A width past Integer.MAX_VALUE (2147483647) gets the invalid-size toast instead.
        d.binding.etWidth.setText("99999999999");
        d.binding.btnSave.performClick();
        idle();
        assertEquals("请输入正确的宽高", toast());
        assertTrue(saved.isEmpty());
    }

    @Test
    public void payOnlyOrRewardOnlyDialogs() {
        config("1", "0");
        save(1, null, null);
        // With pay on and reward off, only paying is offered.
        assertTrue(lock() instanceof PayDialog);
        lock().requireView().findViewById(R.id.btn_pay).performClick();
        // Removed so that lock() finds the next dialog at index 0.
        host.getSupportFragmentManager().beginTransaction().remove(lock()).commitNow();
        config("0", "1");
        save(1, null, null);
        assertTrue(lock() instanceof UnlockDialog);
        // The reward tap here saves nothing and leaves no unlock key behind.
        lock().requireView().findViewById(R.id.btn_reward).performClick();
        assertTrue(saved.isEmpty());
        assertFalse(host.getSharedPreferences("pay_manager_pref", 0).contains("ad_reward_save_high_definition_photo"));
    }

    @Test
    public void vipUnlockedOrNoLockSaveAtOnce() {
        host.getSharedPreferences("smart_pref", 0).edit().putBoolean("is_vip", true).commit();
        // A VIP user, an unlocked HD save, and both locks off each save at once at 1920 x 1440,
        // with no lock fragment left behind.
        save(1, null, null);
        host.getSharedPreferences("smart_pref", 0).edit().clear().commit();
        unlocked(true);
        save(1, null, null);
        unlocked(false);
        config("0", "0");
        save(1, null, null);
        assertEquals("[1920x1440, 1920x1440, 1920x1440]", saved.toString());
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
    }
}
