/*
 * The box is one RectF shared by touch handling and drawing. onSizeChanged gives it a starting
 * place the first time the view has a size. onTouchEvent decides on ACTION_DOWN whether the
 * gesture resizes or drags, then moves the box on each ACTION_MOVE. onDraw strokes the box and
 * fills a dot on its bottom-right corner.
 */
package app.watermark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.util.DensityUtils;

/**
 * The box marking a watermark for standard removal: dragged from inside, resized from its
 * bottom-right corner handle.
 */
public class MarkBoxView extends View {
    public final RectF box = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handle = DensityUtils.dp2px(16);
    private boolean resizing;
    private float lastX, lastY;

    public MarkBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        // Line width and dot radius both scale with handle, the value of DensityUtils.dp2px(16).
        paint.setStrokeWidth(handle / 8);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (box.isEmpty()) {
            // Set only while the box is empty, so a later size change keeps the user's box; a 900
            // x 600 view starts with 300, 200 to 600, 400.
            box.set(w / 3f, h / 3f, w * 2 / 3f, h * 2 / 3f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Resizing wins near the corner even when the touch is just outside the box. Any other
            // touch outside returns false on ACTION_DOWN, so the view gets no more events of that
            // gesture.
            resizing = Math.hypot(x - box.right, y - box.bottom) < handle * 2;
            if (!resizing && !box.contains(x, y)) {
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (resizing) {
                // Keeps the box at least twice handle wide and tall, whichever way the corner is
                // dragged.
                box.right = Math.max(box.left + handle * 2, x);
                box.bottom = Math.max(box.top + handle * 2, y);
            } else {
                // Moves by the step since the previous event, whose position is recorded at the
                // end of every event.
                box.offset(x - lastX, y - lastY);
            }
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(box, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(box.right, box.bottom, handle / 2, paint);
    }
}
