/*
 * Keeps one bitmap, mask, as the record of strokes. onSizeChanged makes it the view's size with a
 * Canvas over it. Each touch event draws a line from the previous point into it, and onDraw copies
 * it to the screen. onSizeChanged must have run before any touch or draw, since both use what it
 * creates.
 */
package app.watermark.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The brush of precise removal: finger strokes are painted into mask (the view's size, a pixel
 * marked where it is not transparent), which is also what the view shows.
 */
public class PaintView extends View {
    public Bitmap mask;
    private Canvas canvas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour's alpha byte is 0x80, so every painted pixel has non-zero alpha.
        paint.setColor(0x80FF0000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBrushSize(int size) {
        // Until this is called the stroke width stays at Paint's default of 0, which draws
        // hairlines.
        paint.setStrokeWidth(size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // A new size replaces mask with an empty bitmap, so earlier strokes are dropped.
        mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(mask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        // On ACTION_DOWN both ends are the same point, so the round cap leaves a dot one brush
        // width across.
        canvas.drawLine(lastX, lastY, x, y, paint);
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        c.drawBitmap(mask, 0, 0, null);
    }
}
