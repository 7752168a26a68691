/*
 * Drives the remove-watermark screen from the app's launch under Robolectric with native graphics.
 * open goes to the pager's remove tab and taps a tool button, paying through the lock dialog for
 * the precise one. It then follows to RemoveWatermarkActivity and feeds it a generated PNG of a
 * white square on blue. Each test marks the square, by moving and stretching the box of
 * watermarkView or by painting on paintView. removeAndCheck then asserts the mask and the filled
 * result, and the tests go on to saving. pay leaves BillingService paid, so the @After hook sets
 * it back before the next test.
 */
package app.watermark.ui;

import static com.jddmob.shuiyin.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.billing.BillingService;
import app.watermark.dialog.SaveDialog;

import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.main.MainActivity;
import com.jddmob.shuiyin.main.RemoveWatermarkActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Standard (box) and precise (brush) removal from the app's start, then back and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveWatermarkTest {
    /**
     * Fill colour of the generated photo; removal counts as done only when the result's pixel
     * (40,40) equals this exact value again.
     */
    static final int BLUE = 0xFF2040C0;

    @After
    public void reset() {
        // pay ends with the paid flag set, and this static state would otherwise carry into the
        // next test.
        BillingService.setPaidForTest(false);
    }

    /** Opens the remove tab, taps a button and picks a blue photo with a white mark at 30..50. */
    static RemoveWatermarkActivity open(int button) throws Exception {
        MainActivity main = launchMain();
        // Granted before any tool button is tapped, so the app's permission check passes without a
        // dialog.
        grantAll();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // Runs a simulated second of main-looper work so the pager creates the remove tab's
        // fragment before its button is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(button).performClick();
        if (button == R.id.btn_precision_clear_watermark) {
            // "f1" is the tag ViewPager2's fragment adapter gives the page at position 1; the lock
            // dialog lives in that fragment's child manager.
            pay(main, main.getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager());
        }
        // For the precise button this intent is the one started by pay's second, paid click.
        RemoveWatermarkActivity a = follow(main, RemoveWatermarkActivity.class);
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BLUE);
        for (int i = 0; i < 400; i++) {
            // Traced: i from 0 to 399 gives x = 30 + i % 20 in 30..49 and y = 30 + i / 20 in
            // 30..49, a 20×20 square; i = 399 lands on (49,49).
            photo.setPixel(30 + i % 20, 30 + i / 20, Color.WHITE);
        }
        File file = File.createTempFile("marked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless (the quality argument does not apply to it), so every blue pixel
            // reads back as exactly BLUE.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the activity's pending picker request with a file URI.
        pick(a, Uri.fromFile(file));
        // Drops any intents queued so far, so the standard test's wait for a started activity sees
        // only the one its save starts.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    /** The lock dialog stays shut while billing answers unpaid; the test's own billing call passes it. */
    static void pay(Activity host, FragmentManager fm) {
        // Lets the lock dialog fragment be added and show its view before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        BillingService.setPaidForTest(false);
        View pay = ((DialogFragment) fm.findFragmentByTag("payOrRewardDialog")).requireView().findViewById(R.id.btn_pay);
        pay.performClick();
        // While billing answers unpaid, the pay button must start nothing.
        assertNull(shadowOf(host).peekNextStartedActivity());
        BillingService.setPaidForTest(true);
        // Now paid, the same click lets the locked action go on: opening the precise tool in open,
        // or saving in the precise test.
        pay.performClick();
    }

    /**
     * Coordinates are in v's own space, as at() gives them; one MOVE jumps straight from the start
     * point to the end point before the UP.
     */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** View point of a photo pixel. */
    static float[] at(RemoveWatermarkActivity a, float x, float y) {
        float[] p = {x, y};
        // The ImageView's matrix holds the fit scaling and offset of the photo; the tests rely on
        // watermarkView and paintView sharing the ImageView's coordinate space.
        a.binding.ivPhoto.getImageMatrix().mapPoints(p);
        return p;
    }

    /** Checks the mask, removes, and checks the mark is filled with the blue around it. */
    static RemoveWatermarkResultFragment removeAndCheck(RemoveWatermarkActivity a, int unmarkedX, boolean leave) {
        Bitmap mask = a.buildMask();
        // (40,40) is inside the white square, so the mask must be set there; unmarkedX is chosen
        // by the caller clear of its own stroke, and (150,90) is far from any mark.
        assertNotEquals(0, mask.getPixel(40, 40));
        assertEquals(0, mask.getPixel(unmarkedX, 40));
        assertEquals(0, mask.getPixel(150, 90));
        // The removal runs off the main thread, so the result is awaited by waitFor's polling
        // rather than by one idle.
        a.binding.btnRemove.performClick();
        Instrumentation host = new Instrumentation();
        if (leave) {
            // the user leaves the app while the removal runs, then comes back to the result
            host.callActivityOnPause(a);
            // Pausing and saving state before the result arrives checks that the result fragment
            // is still shown after the state has been saved.
            host.callActivityOnSaveInstanceState(a, new Bundle());
        }
        // Requires the result fragment to be attached with its view bound even while the activity
        // is still paused.
        waitFor(() -> a.resultFragment != null && a.resultFragment.binding != null);
        if (leave) {
            host.callActivityOnResume(a);
        }
        // Exact equality: the marked pixel must take the surrounding blue, not a blend with the
        // white.
        assertEquals(BLUE, a.resultFragment.sourceBitmap.getPixel(40, 40));
        return a.resultFragment;
    }

    @Test
    public void standardBoxIsFilledAndSaved() throws Exception {
        RemoveWatermarkActivity a = open(R.id.btn_standard_clear_watermark);
        installMediaStore();
        RectF box = a.binding.watermarkView.box;
        float[] mark = at(a, 40, 40), corner = at(a, 52, 55);
        // Dragging from the box's centre moves the box, placing it over the mark at photo pixel
        // (40,40).
        drag(a.binding.watermarkView, box.centerX(), box.centerY(), mark[0], mark[1]);
        // Dragging the box's lower-right corner to photo pixel (52,55) stretches it past the
        // square's last column, 49, but keeps it left of x = 60, which removeAndCheck asserts
        // stays unmasked.
        drag(a.binding.watermarkView, box.right, box.bottom, corner[0], corner[1]);
        RemoveWatermarkResultFragment result = removeAndCheck(a, 60, true);
        result.binding.btnSave.performClick();
        // The result's save button only opens the save dialog; that dialog's own save button
        // starts writing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        // The save finishes off the main thread, so the test polls until an activity is started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent saved = shadowOf(a).getNextStartedActivity();
        assertEquals(101, saved.getIntExtra("FROM", 0));
        // The result URI is a MediaProvider row, so reading it goes through that provider's
        // openFile to its cache file.
        assertEquals(BLUE, readSaved(saved.getParcelableExtra("IMAGE_RESULT")).getPixel(40, 40));
    }

    @Test
    public void preciseBrushIsFilledBackAndZeroSize() throws Exception {
        RemoveWatermarkActivity a = open(R.id.btn_precision_clear_watermark);
        // Precise mode hides the box view, leaving only painting on paintView.
        assertEquals(View.GONE, a.binding.watermarkView.getVisibility());
        a.binding.seekBrush.setProgress(60);
        float[] from = at(a, 26, 40), to = at(a, 54, 40);
        // A brush of size 60 drawn along y = 40 from x = 26 to x = 54, four pixels past each side
        // of the square; unmarkedX 90 is the point checked to stay clear.
        drag(a.binding.paintView, from[0], from[1], to[0], to[1]);
        RemoveWatermarkResultFragment result = removeAndCheck(a, 90, false);
        result.binding.ivBack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back from the result must drop the fragment, hide its container and keep the
        // activity open.
        assertNull(a.resultFragment);
        assertEquals(View.GONE, a.binding.fragmentContainer.getVisibility());
        assertFalse(a.isFinishing());
        // A second removal from the same activity must work as the first did.
        removeAndCheck(a, 90, false).binding.btnSave.performClick();
        SaveDialog d = (SaveDialog) ShadowDialog.getLatestDialog();
        // Lets the save dialog's list lay out, so the view holder at position 2 exists.
        shadowOf(Looper.getMainLooper()).idle();
        d.binding.recyclerSaveType.findViewHolderForAdapterPosition(2).itemView.performClick();
        d.binding.etWidth.setText("0");
        d.binding.etHeight.setText("0");
        d.binding.btnSave.performClick();
        // The lock dialog now sits in the activity's own fragment manager; once paid, the save
        // goes on and reaches the size check.
        pay(a, a.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // Zero width and height are rejected with this toast text instead of being saved.
        assertEquals("宽高不合法！", toast.getText().toString());
    }
}
