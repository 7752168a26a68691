/*
 * Text content sized by the block width and height measured when it was typed; drawing replays
 * each stored line instead of measuring again.
 */
package app.editview.model.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import app.editview.WatermarkContent;

/**
 * Draws the measured lines of textInfo, one under the other, in its colour and text size.
 */
public class TextWatermark extends WatermarkContent {
    public TextLayoutInfo textInfo;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public TextWatermark(TextLayoutInfo textInfo) {
        this.textInfo = textInfo;
    }

    @Override
    public float getWidth() {
        return textInfo.width;
    }

    @Override
    public float getHeight() {
        return textInfo.height;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setTextSize(textInfo.textSize);
        // setColor also resets the alpha from the colour, so it must come before setAlpha.
        // Otherwise each draw would scale the previous alpha again.
        paint.setColor(textInfo.color);
        paint.setAlpha(alpha(paint.getAlpha()));
        float top = 0;
        for (LineInfo line : textInfo.lines) {
            // Each line is drawn at its baseline below the running top, after any newline
            // characters are removed. Example: heights 40 and 40 with baseline 30 put the
            // baselines at 30 and 70.
            canvas.drawText(line.text.replace("\n", ""), 0, top + line.baseline, paint);
            top += line.height;
        }
    }
}
