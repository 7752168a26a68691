/*
 * Holds the add-watermark activity as the editor's edit listener; this class defines no methods of
 * its own.
 */
package app.watermark.dialog;

import app.editview.WatermarkEditor;

import com.jddmob.shuiyin.main.AddWatermarkActivity;

public class WatermarkBinder implements WatermarkEditor.EditListener {
    public final AddWatermarkActivity activity;

    public WatermarkBinder(AddWatermarkActivity activity) {
        this.activity = activity;
    }
}
