/*
 * Base of watermark contents: subclasses report their natural size and draw themselves, and this
 * class turns the 0 to 100 transparency into an alpha.
 */
package app.editview;

import android.graphics.Canvas;

/**
 * What a watermark shows (text or picture), drawn at its natural size from (0, 0).
 */
public abstract class WatermarkContent {
    /** 0 (opaque) to 100 (invisible). */
    public int transparency;

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    /** The alpha a of a colour after the transparency. */
    protected int alpha(int a) {
        // Integer maths truncates: transparency 40 with a 255 gives 255 * 60 / 100 = 153, and
        // transparency 100 gives 0.
        return a * (100 - transparency) / 100;
    }

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract void draw(Canvas canvas);
}
