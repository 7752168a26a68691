/*
 * Keeps the colour as hsv plus a separate alpha. onDraw paints the three parts from the rectangle
 * that panel() computes and marks the current values. onTouchEvent maps a touch back onto the same
 * geometry. The part hit on ACTION_DOWN stays the target for the rest of the gesture. Each event
 * writes the clamped value into hsv or alpha, redraws, and sends getColor() to the listener. The
 * setters change layout fields and redraw but never notify the listener.
 */
package com.jddmob.shuiyin.colorpick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker: a saturation/value panel, a hue bar at its right and an optional alpha bar below.
 * Each touch reports the picked colour to the listener.
 */
public class ColorPickerView extends View {

    public interface ColorChangeListener {
        void onColorPicked(int color);
    }

    public ColorChangeListener listener;
    public boolean alphaVisible = true;
    public int panelSpacing = 30;
    public int alphaWidth = 20;
    public int hueWidth = 30;
    /**
     * Hue in degrees, then saturation and value in 0 to 1; it starts as fully saturated,
     * full-value red.
     */
    public final float[] hsv = {0F, 1F, 1F};
    public int alpha = 255;
    /** The part being dragged: 1 panel, 2 hue bar, 3 alpha bar. */
    public int dragging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaVisible = visible;
        invalidate();
    }

    public void setPanelSpacing(int spacing) {
        panelSpacing = spacing;
        invalidate();
    }

    public void setALPHA_PANEL_WIDTH(int width) {
        alphaWidth = width;
        invalidate();
    }

    public void setHUE_PANEL_WIDTH(int width) {
        hueWidth = width;
        invalidate();
    }

    public void setOnColorChangedListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    private RectF panel() {
        // Example: a 400 x 300 view with no padding and the default widths gives a panel from 0,0
        // to 340,250. The hue bar then spans x 370 to 400 and the alpha bar spans y 280 to 300.
        return new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight() - hueWidth - panelSpacing,
                getHeight() - getPaddingBottom() - (alphaVisible ? alphaWidth + panelSpacing : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF p = panel();
        int pure = Color.HSVToColor(new float[]{hsv[0], 1F, 1F});
        paint.setStyle(Paint.Style.FILL);
        // A horizontal white-to-pure-hue gradient is multiplied by a vertical white-to-black one.
        // Saturation therefore grows to the right and value falls downward, matching the marker
        // positions drawn below.
        paint.setShader(new ComposeShader(
                new LinearGradient(p.left, 0, p.right, 0, Color.WHITE, pure, Shader.TileMode.CLAMP),
                new LinearGradient(0, p.top, 0, p.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP),
                PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(p, paint);
        int[] hues = new int[7];
        for (int i = 0; i < 7; i++) {
            // Hues run from 360 down to 0 in 60-degree steps from top to bottom, the same
            // direction onTouchEvent reads the hue bar.
            hues[i] = Color.HSVToColor(new float[]{360F - i * 60F, 1F, 1F});
        }
        float hx = p.right + panelSpacing;
        paint.setShader(new LinearGradient(0, p.top, 0, p.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hx, p.top, hx + hueWidth, p.bottom, paint);
        float ay = p.bottom + panelSpacing;
        if (alphaVisible) {
            // Clearing the top byte gives the same hue at zero alpha, so the bar fades in to
            // opaque from left to right.
            paint.setShader(new LinearGradient(p.left, 0, p.right, 0, pure & 0xFFFFFF, pure, Shader.TileMode.CLAMP));
            canvas.drawRect(p.left, ay, p.right, ay + alphaWidth, paint);
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4F);
        paint.setColor(Color.DKGRAY);
        // The circle sits at saturation across and one minus value down, the inverse of the panel
        // touch mapping.
        canvas.drawCircle(p.left + hsv[1] * p.width(), p.top + (1F - hsv[2]) * p.height(), 12F, paint);
        float y = p.top + (1F - hsv[0] / 360F) * p.height();
        canvas.drawRect(hx - 2, y - 3, hx + hueWidth + 2, y + 3, paint);
        if (alphaVisible) {
            float x = p.left + alpha / 255F * p.width();
            canvas.drawRect(x - 3, ay - 2, x + 3, ay + alphaWidth + 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF p = panel();
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Anything right of the panel, the spacing gap included, counts as the hue bar. Below
            // the panel with no alpha bar, the gesture changes nothing.
            dragging = x > p.right ? 2 : y > p.bottom ? (alphaVisible ? 3 : 0) : 1;
        }
        // Both fractions are clamped, so dragging past a part pins it at its edge; fx 0.5 on the
        // alpha bar gives alpha round(127.5) = 128.
        float fx = Math.max(0F, Math.min(1F, (x - p.left) / p.width()));
        float fy = Math.max(0F, Math.min(1F, (y - p.top) / p.height()));
        if (dragging == 1) {
            hsv[1] = fx;
            hsv[2] = 1F - fy;
        } else if (dragging == 2) {
            hsv[0] = (1F - fy) * 360F;
        } else if (dragging == 3) {
            alpha = Math.round(fx * 255);
        } else {
            return true;
        }
        invalidate();
        if (listener != null) {
            listener.onColorPicked(getColor());
        }
        return true;
    }
}
