/*
 * Picture content whose natural size is the bitmap's pixel size; it draws the bitmap at the origin
 * with the transparency applied.
 */
package app.editview.model.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.editview.WatermarkContent;

/**
 * A picture watermark: the bitmap at its pixel size, with its own alpha and the transparency.
 */
public class ImageWatermark extends WatermarkContent {
    public Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ImageWatermark(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public float getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public float getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // Set on every draw so a changed transparency takes effect: transparency 20 gives 204. The
        // bitmap's own pixel alpha is modulated by it as well.
        paint.setAlpha(alpha(255));
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
