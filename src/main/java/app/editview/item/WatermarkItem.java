/*
 * A placed watermark whose centre and size are stored as fractions of the photo, so bounds() can
 * rebuild its pixel rectangle at any drawing size. Drawing, hit testing and the selection outline
 * all use that rectangle. Dragging changes only the centre, and pinching changes scale.
 */
package app.editview.item;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.editview.EditOption;
import app.editview.WatermarkContent;
import app.editview.WatermarkEditor;
import app.editview.WatermarkItemBase;

/**
 * One watermark placed on the photo. x, y (its centre) are parts of the photo's width and height;
 * size is its width at scale 1 per pixel of its content, in parts of the photo's width, so that a new
 * content of another width keeps the same scale.
 */
public class WatermarkItem extends WatermarkItemBase {
    public float x = 0.5F;
    public float y = 0.5F;
    public float size;

    public WatermarkItem(WatermarkContent content, float size) {
        super(content);
        this.size = size;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** The item's rectangle in pixels at option.width x option.height. */
    public RectF bounds(EditOption option) {
        // Width and height both scale by option.width, which keeps the content's aspect ratio.
        // Example: size 1/600, scale 1 and width 1200 with 300 x 100 content give 600 x 200.
        float w = size * scale * option.width * content.getWidth();
        float h = size * scale * option.width * content.getHeight();
        float cx = x * option.width;
        // The default centre 0.5, 0.5 on a 1200 x 800 drawing is (600, 400).
        float cy = y * option.height;
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    @Override
    public void draw(Canvas canvas, EditOption option) {
        RectF b = bounds(option);
        // k maps content pixels to drawing pixels; translating before scaling puts the content's
        // (0, 0) at the rectangle's top left.
        float k = b.width() / content.getWidth();
        canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale(k, k);
        content.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean hitTest(float px, float py, WatermarkEditor editor, EditOption option) {
        return bounds(option).contains(px, py);
    }

    @Override
    public void scroll(MotionEvent e1, MotionEvent e2, float dx, float dy, WatermarkEditor editor, EditOption option) {
        // Pixel deltas become fractions: dx 12 on a 1200 px drawing moves x by 0.01. Nothing
        // clamps the result, so the item can leave the photo.
        x += dx / option.width;
        y += dy / option.height;
    }
}
