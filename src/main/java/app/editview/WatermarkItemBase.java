/*
 * Base of editor items: holds the content, transparency and scale, and declares drawing, hit
 * testing and dragging in pixel coordinates. Pinch scaling and bringing an item to the top are
 * shared here, and subclasses turn pixels into their own stored fractions.
 */
package app.editview;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * An item of the editor. Positions are kept in parts of the photo, so an item keeps its place at
 * any drawing size; touch points are in pixels from the photo's top left at option.width x height.
 */
public abstract class WatermarkItemBase {
    public WatermarkContent content;
    public int transparency;
    public float scale = 1;

    public WatermarkItemBase(WatermarkContent content) {
        this.content = content;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
        // Kept on the item and pushed into the content, which applies it when drawing.
        content.setTransparency(transparency);
    }

    public abstract void draw(Canvas canvas, EditOption option);

    public abstract boolean hitTest(float x, float y, WatermarkEditor editor, EditOption option);

    public boolean hitTestSelected(float x, float y, WatermarkEditor editor, EditOption option) {
        // By default a selected item is hit in exactly the same places as an unselected one.
        return hitTest(x, y, editor, option);
    }

    /** Moves the item by dx, dy pixels. */
    public abstract void scroll(MotionEvent e1, MotionEvent e2, float dx, float dy,
                                WatermarkEditor editor, EditOption option);

    public void scale(float focusX, float focusY, float factor, WatermarkEditor editor, EditOption option) {
        // Clamped to 0.05..10: scale 8 with factor 2 gives 10, not 16. The focus point is not used
        // here.
        scale = Math.max(0.05F, Math.min(scale * factor, 10));
    }

    /** A tap on the selected item brings it to the top. */
    public void onSingleTap(WatermarkEditor editor, EditOption option) {
        // Moving the item to the end of the list makes it draw last; an item that is not in the
        // list is left out.
        if (editor.items.remove(this)) {
            editor.items.add(this);
        }
    }
}
