/*
 * Tiled watermark item: one content repeated in a grid across the whole photo and turned about its
 * centre. Tile and step sizes come from the photo width. The canvas is rotated at the centre and
 * offset by the shift, and enough tiles are drawn to cover the photo at any angle. Any point on
 * the photo hits it, and dragging moves the shift along the turned axes.
 */
package app.editview.tiled;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.editview.EditOption;
import app.editview.WatermarkContent;
import app.editview.WatermarkEditor;
import app.editview.WatermarkItemBase;

/**
 * The content tiled over the whole photo, rows turned by degree. scale is a tile's width and the
 * margins are gaps in thousandths, shiftX/shiftY the tiling's shift along its rows and columns,
 * all in parts of the photo's width.
 */
public class MovableWatermark extends WatermarkItemBase {
    public float colMargin = 150;
    public float rowMargin = 150;
    public int degree;
    public float shiftX;
    public float shiftY;

    public MovableWatermark(WatermarkContent content) {
        super(content);
        // The default tile is a fifth of the photo's width.
        scale = 0.2F;
    }

    public void setScale(float scale, WatermarkEditor editor) {
        this.scale = scale;
        editor.changed();
    }

    public void setDegree(int degree, WatermarkEditor editor) {
        this.degree = degree;
        editor.changed();
    }

    @Override
    public void draw(Canvas canvas, EditOption option) {
        float w = option.width;
        float tw = scale * w;
        // Height follows the content's aspect ratio: a 1000 px photo with scale 0.2 gives tw 200,
        // and 400 x 100 content gives th 50.
        float th = tw * content.getHeight() / content.getWidth();
        // Step between tiles: with both margins at 150, sx = 200 + 150 = 350 and sy = 50 + 150 =
        // 200.
        float sx = tw + colMargin * w / 1000;
        float sy = th + rowMargin * w / 1000;
        // tiles around the centre out to the photo's half diagonal, at any angle
        float r = (float) Math.hypot(option.width, option.height) / 2;
        // For a 1000 x 800 photo, r is about 640, so nx = 3 and ny = 5, which draws 7 columns by
        // 11 rows.
        int nx = (int) (r / sx) + 2;
        int ny = (int) (r / sy) + 2;
        float k = tw / content.getWidth();
        canvas.save();
        canvas.clipRect(0, 0, option.width, option.height);
        canvas.translate(option.width / 2F, option.height / 2F);
        canvas.rotate(degree);
        // The remainder keeps the offset under one step, with its sign following the shift, so the
        // fixed tile count still covers the photo. Taking off half a tile centres tile (0, 0) on
        // the photo's centre.
        canvas.translate(shiftX * w % sx - tw / 2, shiftY * w % sy - th / 2);
        for (int i = -nx; i <= nx; i++) {
            for (int j = -ny; j <= ny; j++) {
                canvas.save();
                canvas.translate(i * sx, j * sy);
                // k scales the content to the tile width: 200 / 400 = 0.5.
                canvas.scale(k, k);
                content.draw(canvas);
                canvas.restore();
            }
        }
        canvas.restore();
    }

    @Override
    public boolean hitTest(float x, float y, WatermarkEditor editor, EditOption option) {
        return x >= 0 && y >= 0 && x <= option.width && y <= option.height;
    }

    @Override
    public void scroll(MotionEvent e1, MotionEvent e2, float dx, float dy, WatermarkEditor editor, EditOption option) {
        // into the tiling's turned axes
        double a = Math.toRadians(degree);
        // Undoes the canvas rotation: at 90 degrees, dy moves shiftX and dx moves shiftY
        // negatively. Both are divided by the width because the shifts are fractions of the width.
        shiftX += (float) (dx * Math.cos(a) + dy * Math.sin(a)) / option.width;
        shiftY += (float) (dy * Math.cos(a) - dx * Math.sin(a)) / option.width;
    }
}
