/*
 * Robolectric tests, with native graphics, for selection, drag and pinch on watermark items
 * through EditView, and for drawing a WatermarkEditor at save sizes. show puts an 800 x 400 white
 * photo in an 800 x 600 view, so view coordinates are photo coordinates shifted down by 100. text
 * builds a one-line text item of a given width, and event builds multi-pointer MotionEvents. draw
 * renders the editor into a fresh bitmap of any size with given flags, and dark measures where the
 * dark pixels fell as fractions of that bitmap.
 */
package app.editview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.editview.image.BitmapCache;
import app.editview.image.ImageSource;
import app.editview.item.WatermarkItem;
import app.editview.model.image.ImageWatermark;
import app.editview.model.text.LineInfo;
import app.editview.model.text.TextLayoutInfo;
import app.editview.tiled.MovableWatermark;

import com.qixinginc.module.editview.EditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkEditorTest {
    private final WatermarkEditor editor = new WatermarkEditor();
    private final EditView view = new EditView(RuntimeEnvironment.getApplication());

    /**
     * One line, 50 high with its baseline at 40, black at text size 40; the width is passed in so
     * that items of known size can overlap.
     */
    private static TextLayoutInfo text(String s, int width) {
        TextLayoutInfo info = new TextLayoutInfo();
        LineInfo line = new LineInfo();
        info.text = line.text = s;
        info.color = Color.BLACK;
        info.textSize = 40;
        info.width = line.width = width;
        info.height = line.height = 50;
        line.baseline = 40;
        info.lines.add(line);
        return info;
    }

    /** An 800 x 400 photo shown in an 800 x 600 view: imageBounds 0,100 - 800,500. */
    private void show() {
        Bitmap photo = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        editor.setImageSource(new ImageSource(photo), false);
        view.layout(0, 0, 800, 600);
        view.setEditInfo(editor);
    }

    private static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids run from 0 to n-1 in xy order; precision is 1,1 and the times, meta state
        // and remaining fields are 0.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void downSelectsTheTopmostItemUnderTheFingerButKeepsTheSelectedOne() {
        show();
        WatermarkItem low = editor.addText(text("A", 400), view.imageBounds);
        WatermarkItem top = editor.addText(text("B", 200), view.imageBounds);
        // View point 400,300 is photo point 400,200, the centre, which lies inside both items; the
        // one added later wins.
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 300));
        assertSame(top, view.gestureHost.selectedItem);
        assertSame(top, editor.getSelectedItem());
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 400, 300));
        editor.selectedItem = low;
        // onDown is called directly, bypassing the view's offset, so 400,200 is already in photo
        // coordinates; the selected item keeps the selection even though the other item is on top.
        view.gestureListener.onDown(event(MotionEvent.ACTION_DOWN, 400, 200));
        assertSame(low, view.gestureHost.selectedItem);
        // Photo point 400,50 is outside both items, so the selection clears.
        view.gestureListener.onDown(event(MotionEvent.ACTION_DOWN, 400, 50));
        assertNull(view.gestureHost.selectedItem);
    }

    @Test
    public void dragMovesAndPinchScalesTheItemInPhotoUnits() {
        show();
        WatermarkItem item = editor.addText(text("Mark", 400), view.imageBounds);
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 300));
        for (int i = 1; i <= 4; i++) {
            view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 400 + 20 * i, 300 + 10 * i));
        }
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 480, 340));
        // Four moves of 20,10 add up to 80,40 view pixels, which is 0.1 of each side of the 800 x
        // 400 photo, so x and y go from the centre 0.5 to 0.6.
        assertEquals(0.6F, item.x, 0.001F);
        assertEquals(0.6F, item.y, 0.001F);

        // Photo point 320,240 lies inside the item, which is now centred at 480,240 and is 400
        // wide.
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 320, 340));
        // POINTER_DOWN with pointer index 1 packed into the action's index bits.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.onTouchEvent(event(pointerDown, 320, 340, 640, 340));
        for (int half : new int[] {200, 250, 300}) {
            // The spans grow to 400, 500 and 600 around x 480; the asserted scale of 1.5 is 600 /
            // 400.
            view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 480 - half, 340, 480 + half, 340));
        }
        assertSame(item, view.gestureHost.selectedItem);
        assertEquals(1.5F, item.scale, 0.05F);
    }

    /** Bounds of the pixels darker than grey, in parts of the bitmap's size. */
    private static RectF dark(Bitmap b) {
        // Starts inverted, so an all-light bitmap leaves a negative width; each dark pixel's
        // position, as a fraction, is merged in.
        RectF r = new RectF(1, 1, 0, 0);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (Color.red(b.getPixel(x, y)) < 128) {
                    r.union(x / (float) b.getWidth(), y / (float) b.getHeight());
                }
            }
        }
        return r;
    }

    private Bitmap draw(int w, int h, int flags) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        EditOption option = new EditOption(RuntimeEnvironment.getApplication());
        option.width = w;
        option.height = h;
        option.flags = flags;
        editor.draw(new Canvas(bitmap), option, new BitmapCache());
        return bitmap;
    }

    @Test
    public void savesAtAnySizeKeepTheItemsPlaceWithoutTheSelectionMark() {
        show();
        WatermarkItem item = editor.addText(text("WW", 120), view.imageBounds);
        item.x = 0.3F;
        item.y = 0.7F;
        // The same item is saved at half and at one and a half times the photo size; fractions of
        // the bitmap let the two results be compared directly.
        RectF small = dark(draw(400, 200, 8));
        RectF large = dark(draw(1200, 600, 8));
        assertTrue(small.width() > 0.05F);
        assertEquals(small.centerX(), large.centerX(), 0.01F);
        assertEquals(small.centerY(), large.centerY(), 0.02F);
        assertEquals(small.width(), large.width(), 0.01F);
        // bounds are in editOption's 800 x 400 units, the same size as the draws below, so its top
        // centre names the same pixel in both.
        RectF bounds = item.bounds(view.editOption);
        int markX = (int) bounds.centerX();
        int markY = (int) bounds.top;
        // That pixel stays white with flags 8 and is drawn on with flags 0.
        assertEquals(Color.WHITE, draw(800, 400, 8).getPixel(markX, markY));
        assertTrue(draw(800, 400, 0).getPixel(markX, markY) != Color.WHITE);
        // a photo asked for at no size loads whole
        Bitmap whole = new ImageSource(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)).loadBitmap(view.getContext());
        assertEquals(800, whole.getWidth());
    }

    @Test
    public void tiledWatermarkCoversTheWholePhotoAtItsSlopeAfterADrag() {
        show();
        Bitmap red = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        MovableWatermark tiled = new MovableWatermark(new ImageWatermark(red));
        editor.items.add(tiled);
        // At -45 degrees the tile rises to the right through the centre 200,100 of the 400 x 200
        // draw, so 225,75 lies on it and 225,125 stays white.
        tiled.setDegree(-45, editor);
        Bitmap b = draw(400, 200, 8);
        // an 80 x 40 tile turned up to the right around the centre
        assertEquals(Color.RED, b.getPixel(225, 75));
        assertEquals(Color.WHITE, b.getPixel(225, 125));
        tiled.colMargin = tiled.rowMargin = 20;
        // After a scroll far beyond the tile size, every 50 x 50 cell of the 400 x 200 draw, eight
        // across and four down, must still hold red, so the repeat leaves no gaps.
        tiled.scroll(null, null, 1234, -567, editor, view.editOption);
        b = draw(400, 200, 8);
        for (int cx = 0; cx < 8; cx++) {
            for (int cy = 0; cy < 4; cy++) {
                boolean found = false;
                for (int x = cx * 50; x < cx * 50 + 50; x++) {
                    for (int y = cy * 50; y < cy * 50 + 50; y++) {
                        found |= b.getPixel(x, y) == Color.RED;
                    }
                }
                assertTrue("cell " + cx + "," + cy, found);
            }
        }
    }
}
