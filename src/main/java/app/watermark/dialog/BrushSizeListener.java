/*
 * Passes each seek bar position straight to the remove-watermark screen's paint view as its brush
 * size, and ignores touch start and stop.
 */
package app.watermark.dialog;

import android.widget.SeekBar;

import com.jddmob.shuiyin.main.RemoveWatermarkActivity;

public class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

    public final RemoveWatermarkActivity activity;

    public BrushSizeListener(RemoveWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic changes also resize the brush. Progress is used
        // unscaled, so the bar's range is the brush size range.
        activity.binding.paintView.setBrushSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // empty body
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // empty body
    }
}
