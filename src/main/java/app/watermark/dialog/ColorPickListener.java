/*
 * Receives each colour picked in the colour picker view, writes it to the debug log under the
 * color_select tag, and passes it unchanged to the activity's setColor.
 */
package app.watermark.dialog;

import com.jddmob.shuiyin.colorpick.ColorPickerView;
import com.jddmob.shuiyin.main.AddWatermarkActivity;

import app.util.AppLog;

public final class ColorPickListener implements ColorPickerView.ColorChangeListener {
    public final AddWatermarkActivity activity;

    public ColorPickListener(AddWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorPicked(int color) {
        AppLog.d("color_select", "color_dialog select:" + color);
        this.activity.setColor(color);
    }
}
