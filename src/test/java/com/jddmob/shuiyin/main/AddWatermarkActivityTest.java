/*
 * Drives the add-watermark screen from the main screen with native graphics. open taps a tool
 * button, follows to AddWatermarkActivity and picks a plain 400×300 photo. type, seek and drag
 * stand in for the user, and save runs the save dialog and reads the stored PNG back. count then
 * checks colours within areas of that image. The tiled test also rebuilds the activity from the
 * same intent to check which settings it kept.
 */
package com.jddmob.shuiyin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.base.pay.PrefsUtils;
import app.editview.EditOption;
import app.watermark.dialog.SizeSeekBarListener;
import app.watermark.dialog.TextInputDialog;

import com.jddmob.shuiyin.AppTestSupport;
import com.jddmob.shuiyin.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddWatermarkActivityTest {

    private static void idle() {
        // Runs main-looper work due within one simulated second, such as dialogs being shown and
        // pickers being started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static AddWatermarkActivity open(int button, int photoColor) throws Exception {
        AppTestSupport.grantAll();
        // Registered before anything is saved, so the saved image lands in MediaProvider.
        AppTestSupport.installMediaStore();
        MainActivity main = AppTestSupport.launchMain();
        idle();
        main.findViewById(button).performClick();
        AddWatermarkActivity a = AppTestSupport.follow(main, AddWatermarkActivity.class);
        a.binding.btnPickPhoto.performClick();
        AppTestSupport.pick(a, AppTestSupport.photo(400, 300, photoColor));
        idle();
        return a;
    }

    private static TextInputDialog type(AddWatermarkActivity a, String text) {
        a.binding.tvText.performClick();
        idle();
        // Returned to the caller so it can check that an empty text leaves the dialog open.
        TextInputDialog d = (TextInputDialog) a.getSupportFragmentManager().findFragmentByTag("text_input");
        d.et.setText(text);
        idle();
        d.requireView().findViewById(R.id.iv_save).performClick();
        idle();
        return d;
    }

    private static void seek(AddWatermarkActivity a, SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress from code reports fromUser false to listeners, so a SizeSeekBarListener for
        // the activity is called directly with fromUser true.
        new SizeSeekBarListener(a).onProgressChanged(bar, progress, true);
    }

    private static Bitmap save(AddWatermarkActivity a) throws Exception {
        a.binding.btnSave.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        Intent[] next = new Intent[1];
        // the pickers' intents come first
        AppTestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
                && next[0].hasExtra("IMAGE_RESULT"));
        // The result intent can come before the loading dialog closes; waiting for it to close
        // means the writing has finished before the file is read.
        AppTestSupport.waitFor(() -> !a.loadingDialog.isShowing());
        return AppTestSupport.readSaved((Uri) next[0].getParcelableExtra("IMAGE_RESULT"));
    }

    /** Pixels (every 4th) within r whose colour is near c. */
    private static int count(Bitmap b, RectF r, int c) {
        int n = 0;
        // Steps of 4 in both directions; the bounds are clamped to the bitmap, so a rectangle that
        // overhangs it is cut down.
        for (int x = Math.max(0, (int) r.left); x < Math.min(b.getWidth(), r.right); x += 4) {
            for (int y = Math.max(0, (int) r.top); y < Math.min(b.getHeight(), r.bottom); y += 4) {
                int p = b.getPixel(x, y);
                // Near means the red, green and blue differences sum to under 60, with alpha
                // ignored; white against Color.GRAY (0x88 per channel) sums to 3 × 119 = 357, so
                // it does not count.
                n += Math.abs(Color.red(p) - Color.red(c)) + Math.abs(Color.green(p) - Color.green(c))
                        + Math.abs(Color.blue(p) - Color.blue(c)) < 60 ? 1 : 0;
            }
        }
        return n;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now, so the gesture looks current to the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Drags from the photo's centre by a quarter of its size, right and down. */
    private static void drag(AddWatermarkActivity a) {
        // The move ends at centre plus a quarter of the photo: from 0.5 to 0.75 of its width and
        // of its height.
        RectF photo = a.binding.watermarkView.imageBounds;
        float x = photo.centerX(), y = photo.centerY();
        touch(a.binding.watermarkView, MotionEvent.ACTION_DOWN, x, y);
        touch(a.binding.watermarkView, MotionEvent.ACTION_MOVE, x + photo.width() / 8, y + photo.height() / 8);
        touch(a.binding.watermarkView, MotionEvent.ACTION_MOVE, x + photo.width() / 4, y + photo.height() / 4);
        touch(a.binding.watermarkView, MotionEvent.ACTION_UP, x + photo.width() / 4, y + photo.height() / 4);
    }

    @Test
    public void singleTextIsStyledDraggedAndSaved() throws Exception {
        AddWatermarkActivity a = open(R.id.btn_add_single_mask, Color.WHITE);
        TextInputDialog empty = type(a, "");
        // An empty text adds no item and leaves the dialog open.
        assertTrue(a.editor.items.isEmpty() && empty.isAdded());
        empty.dismiss();
        type(a, "水印水印");
        a.binding.rvColor.findViewHolderForAdapterPosition(1).itemView.performClick();
        seek(a, a.binding.seekSize, 150);
        seek(a, a.binding.seekAlpha, 50);
        drag(a);
        // The item's y in parts of the photo height: 0.5 from the centre plus 0.25 from the drag
        // gives 0.75.
        assertEquals(0.75F, a.watermarkItem.y, 0.05F);
        EditOption size = new EditOption(a);
        size.width = 400;
        // The same 400×300 as the picked photo, so bounds come out in photo pixels.
        size.height = 300;
        RectF first = a.watermarkItem.bounds(size);
        // typed again, longer: wider at the same letter height
        type(a, "水印水印水印水印");
        RectF text = a.watermarkItem.bounds(size);
        // Height must stay within 1 pixel, and width must double within a quarter of the first
        // width.
        assertEquals(first.height(), text.height(), 1F);
        assertEquals(2 * first.width(), text.width(), first.width() / 4);

        Bitmap png = save(a);
        assertTrue(count(png, text, Color.GRAY) > 0);
        assertEquals(0, count(png, text, Color.BLACK));
        // Rows 0 to 150 must hold no grey, since the item was moved to about y = 0.75 × 300 = 225.
        assertEquals(0, count(png, new RectF(0, 0, 400, 150), Color.GRAY));
    }

    @Test
    public void tiledTextTakesSlopeAndDensityAndKeepsThem() throws Exception {
        AddWatermarkActivity a = open(R.id.btn_add_fullscreen_mask, Color.BLACK);
        type(a, "WM");
        a.binding.rgSlope.check(R.id.rb_slope_h);
        seek(a, a.binding.seekDensity, 250);
        seek(a, a.binding.seekAlpha, 100);
        seek(a, a.binding.seekSize, 10);
        // The horizontal slope radio button must set the tiling angle to 0.
        assertEquals(0, a.movableWatermark.degree);
        Bitmap png = save(a);
        assertTrue(count(png, new RectF(0, 0, 100, 75), Color.WHITE) > 0);
        // White found in both the top-left and the bottom-right 100×75 corners shows the tiling
        // covers the whole photo.
        assertTrue(count(png, new RectF(300, 225, 400, 300), Color.WHITE) > 0);

        // A new activity from the same intent must restore the slope, density and transparency
        // saved by the previous one.
        AddWatermarkActivity next = Robolectric.buildActivity(AddWatermarkActivity.class, a.getIntent()).setup().get();
        assertEquals(R.id.rb_slope_h, next.binding.rgSlope.getCheckedRadioButtonId());
        assertEquals(250, next.binding.seekDensity.getProgress());
        // The stored transparency reads 0 after the alpha bar was set to 100.
        assertEquals(0, PrefsUtils.getInt(next, "last_saved_transparency", -1));
        next.binding.btnPickPhoto.performClick();
        AppTestSupport.pick(next, AppTestSupport.photo(400, 300, Color.BLACK));
        assertEquals("WM", type(next, "WM").text);
        assertEquals(0, next.movableWatermark.degree);
        // Margin and scale checked after the kept density 250 and size 10.
        assertEquals(50F, next.movableWatermark.colMargin, 0F);
        assertEquals(0.1F, next.movableWatermark.scale, 0F);
        // a new text's tiling, not the removed one, follows a drag (its length in parts of the width, at any slope)
        drag(next);
        type(next, "WM2");
        drag(next);
        // One drag only: w/4 right and h/4 down, in parts of the width, is 0.25 and 75/400 =
        // 0.75/4 = 0.1875, so the shift's length is √(0.0625 + 0.03515625) = 0.3125.
        assertEquals(Math.hypot(0.25, 0.75 / 4), Math.hypot(next.movableWatermark.shiftX, next.movableWatermark.shiftY), 0.05);
    }

    @Test
    public void pictureWatermarkInBothModes() throws Exception {
        for (int button : new int[]{R.id.btn_add_single_mask, R.id.btn_add_fullscreen_mask}) {
            AddWatermarkActivity a = open(button, Color.WHITE);
            a.binding.rgMode.check(R.id.rb_pic);
            assertEquals(View.VISIBLE, a.binding.picGroup.getVisibility());
            a.binding.btnPickPic.performClick();
            // A 40×40 black picture is used as the watermark.
            AppTestSupport.pick(a, AppTestSupport.photo(40, 40, Color.BLACK));
            Bitmap png = save(a);
            // single: opaque in the middle; tiled: half transparent (the kept default) everywhere
            boolean single = button == R.id.btn_add_single_mask;
            int mark = single ? Color.BLACK : Color.GRAY;
            assertTrue(count(png, new RectF(150, 100, 250, 200), mark) > 0);
            // Only the tiled mode may mark the top-left corner, so this corner is free of the mark
            // exactly when the mode is single.
            assertEquals(single, count(png, new RectF(0, 0, 100, 80), mark) == 0);
        }
    }
}
