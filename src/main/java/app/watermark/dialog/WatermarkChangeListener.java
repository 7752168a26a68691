/*
 * Runs after each editor change and passes the editor to the preview view through setEditInfo, so
 * the view shows the current items; the boolean argument is not used.
 */
package app.watermark.dialog;

import app.editview.WatermarkEditor;

import com.jddmob.shuiyin.main.AddWatermarkActivity;
import com.jddmob.shuiyin.main.AddWatermarkActivity.AddWatermarkActivityCallback;

public final class WatermarkChangeListener implements WatermarkEditor.OnChangeListener {
    public final AddWatermarkActivityCallback activityHolder;

    public WatermarkChangeListener(AddWatermarkActivityCallback activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public final void onChanged(boolean b) {
        final AddWatermarkActivity activity = activityHolder.activity;
        activity.binding.watermarkView.setEditInfo(activity.editor);
    }
}
