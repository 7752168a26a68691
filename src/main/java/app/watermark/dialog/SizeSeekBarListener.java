/*
 * Applies the size, transparency and density seek bars to whichever watermark is being edited: the
 * single movable item, or the tiled watermark. The tiled values are also written to the prefs.
 * TextSaveListener reads those prefs back when it builds the next tiled watermark, so settings
 * carry over. The preview is redrawn after each change.
 */
package app.watermark.dialog;

import android.widget.SeekBar;

import app.base.pay.PrefsUtils;
import app.editview.item.WatermarkItem;
import app.editview.tiled.MovableWatermark;

import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.main.AddWatermarkActivity;

public class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final AddWatermarkActivity activity;

    public SizeSeekBarListener(AddWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is ignored, so filling in the bars does not write values back or
        // change prefs.
        if (!fromUser) {
            return;
        }
        final AddWatermarkActivity context = this.activity;
        int id = seekBar.getId();
        if (id == R.id.seek_size) {
            if (context.isSingleWatermark()) {
                WatermarkItem item = context.watermarkItem;
                if (item != null) {
                    // The progress value is taken as a percentage, so progress 20 gives a scale of
                    // 0.2.
                    item.setScale(progress / 100.0F);
                }
            } else {
                MovableWatermark watermark = context.movableWatermark;
                if (watermark != null) {
                    float scale = progress / 100.0F;
                    watermark.setScale(scale, context.editor);
                    // The stored scale is read back with a default of 0.2 when the next tiled text
                    // is built.
                    PrefsUtils.putFloat(context.getApplicationContext(), "last_saved_size_by_scale", scale);
                }
            }
        } else if (id == R.id.seek_alpha) {
            // The bar shows opacity, so the value is turned around: progress 70 gives a
            // transparency of 30.
            int transparency = 100 - progress;
            if (context.isSingleWatermark()) {
                WatermarkItem item = context.watermarkItem;
                if (item != null) {
                    item.transparency = transparency;
                    item.content.setTransparency(transparency);
                }
            } else {
                MovableWatermark watermark = context.movableWatermark;
                if (watermark != null) {
                    watermark.transparency = transparency;
                    watermark.content.setTransparency(transparency);
                    // The stored value is read back with a default of 50 for the next tiled text.
                    PrefsUtils.putInt(context.getApplicationContext(), "last_saved_transparency", transparency);
                }
            }
        } else if (id == R.id.seek_density && !context.isSingleWatermark()) {
            // Density applies only to tiled mode; with no tiled watermark, the method returns
            // before the redraw.
            if (context.movableWatermark == null) {
                return;
            }
            // a denser setting means a smaller margin between tiles
            int margin = context.binding.seekDensity.getMax() - progress;
            // If the bar's max were 300 and progress 100, both the column and row margins would be
            // set to 200.
            MovableWatermark watermark = context.movableWatermark;
            float value = margin;
            watermark.colMargin = value;
            watermark.rowMargin = value;
            PrefsUtils.putFloat(context.getApplicationContext(), "last_col_margin", value);
            PrefsUtils.putFloat(context.getApplicationContext(), "last_row_margin", value);
        }
        // The preview is redrawn after any handled change, so the new scale, transparency or
        // margins show at once.
        context.binding.watermarkView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
