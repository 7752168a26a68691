/*
 * Turns the text typed in TextInputDialog into a watermark. It measures each laid-out line of the
 * edit text into a TextLayoutInfo: line text, width, height and baseline, plus the widest line and
 * the total height. In single mode it puts the new text into the current item or adds a new text
 * item. In tiled mode it replaces the tiled watermark and restores the last tiling settings from
 * prefs. It then stores the text info as JSON under smart_pref, hides the keyboard and closes the
 * dialog.
 */
package app.watermark.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;

import app.base.pay.PrefsUtils;
import app.editview.WatermarkContent;
import app.editview.WatermarkEditor;
import app.editview.WatermarkItemBase;
import app.editview.item.WatermarkItem;
import app.editview.model.text.LineInfo;
import app.editview.model.text.TextLayoutInfo;
import app.editview.model.text.TextWatermark;
import app.editview.tiled.MovableWatermark;

import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.main.AddWatermarkActivity;

import java.util.Iterator;

import org.json.JSONObject;

public final class TextSaveListener implements View.OnClickListener {
    public final TextInputDialog dialog;

    public TextSaveListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TextInputDialog dialog = this.dialog;
        // With empty text nothing happens and the dialog stays open.
        if (!dialog.et.getText().toString().isEmpty()) {
            TextInputDialog.Callback callback = dialog.callback;
            // With no callback the watermark is not touched, but the keyboard is still hidden and
            // the dialog still closed.
            if (callback != null) {
                EditText et = dialog.et;
                int textColor = dialog.textColor;
                TextLayoutInfo info = new TextLayoutInfo();
                info.text = et.getText().toString();
                info.alignment = 0;
                info.color = textColor;
                info.textSize = et.getPaint().getTextSize();
                Layout layout = et.getLayout();
                Editable text = et.getText();
                TextPaint paint = et.getPaint();
                int maxWidth = 0;
                int totalHeight = 0;
                // measure every line as laid out in the edit text
                for (int line = 0; line < layout.getLineCount(); line++) {
                    LineInfo lineInfo = new LineInfo();
                    lineInfo.text = text.subSequence(layout.getLineStart(line),
                            layout.getLineEnd(line)).toString();
                    float measureText = paint.measureText(lineInfo.text);
                    Rect rect = new Rect();
                    layout.getLineBounds(line, rect);
                    // The width comes from the paint's measure of the line text and is cut to an
                    // int.
                    lineInfo.width = (int) measureText;
                    lineInfo.height = rect.bottom - rect.top;
                    // The baseline is measured from the line's own top, so each line's metrics do
                    // not depend on where the line sits.
                    lineInfo.baseline = layout.getLineBaseline(line) - rect.top;
                    info.lines.add(lineInfo);
                    int lineWidth = lineInfo.width;
                    if (lineWidth > maxWidth) {
                        maxWidth = lineWidth;
                    }
                    totalHeight += lineInfo.height;
                }
                info.width = maxWidth;
                info.height = totalHeight;
                // The cast assumes the callback is a TextDialogCallback; any other Callback type
                // throws ClassCastException here.
                AddWatermarkActivity activity = ((TextDialogCallback) callback).activity;
                activity.binding.tvText.setText(info.text);
                if (activity.isSingleWatermark()) {
                    WatermarkItem item = activity.watermarkItem;
                    if (item != null) {
                        WatermarkContent content = item.content;
                        if (content instanceof TextWatermark) {
                            ((TextWatermark) content).textInfo = info;
                            // Matching is by identity. An item that is no longer in the editor's
                            // list has its text updated, but a new item is also added for the
                            // activity to use.
                            Iterator<WatermarkItemBase> iterator = activity.editor.items.iterator();
                            boolean added;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    added = false;
                                    break;
                                }
                                if (iterator.next() == activity.watermarkItem) {
                                    added = true;
                                    break;
                                }
                            }
                            if (!added) {
                                activity.watermarkItem = activity.editor.addText(info,
                                        activity.binding.watermarkView.imageBounds);
                            }
                        } else {
                            // An item with picture content is taken out and a new text item takes
                            // its place.
                            activity.editor.items.remove(item);
                            activity.watermarkItem = activity.editor.addText(info,
                                    activity.binding.watermarkView.imageBounds);
                        }
                    } else {
                        activity.watermarkItem = activity.editor.addText(info,
                                activity.binding.watermarkView.imageBounds);
                    }
                    activity.binding.watermarkView.invalidate();
                } else {
                    // The old tiled watermark is taken out first, so only one tiled watermark
                    // stays in the editor.
                    MovableWatermark old = activity.movableWatermark;
                    if (old != null) {
                        activity.editor.items.remove(old);
                    }
                    activity.binding.rgSlope.check(R.id.rb_slope_r45);
                    WatermarkEditor editor = activity.editor;
                    TextWatermark textWatermark = new TextWatermark(info);
                    MovableWatermark watermark = new MovableWatermark(textWatermark);
                    editor.items.add(watermark);
                    activity.movableWatermark = watermark;
                    // restore the last used tiling settings
                    watermark.setDegree(PrefsUtils.getInt(activity.getApplicationContext(), "last_saved_degree", 45),
                            activity.editor);
                    activity.movableWatermark.setTransparency(
                            PrefsUtils.getInt(activity.getApplicationContext(), "last_saved_transparency", 50));
                    activity.movableWatermark.setScale(
                            PrefsUtils.getFloat(activity.getApplicationContext(), "last_saved_size_by_scale", 0.2F),
                            activity.editor);
                    // Both margins default to 150 until the density bar has stored a value.
                    activity.movableWatermark.colMargin =
                            PrefsUtils.getFloat(activity.getApplicationContext(), "last_col_margin", 150.0F);
                    activity.movableWatermark.rowMargin =
                            PrefsUtils.getFloat(activity.getApplicationContext(), "last_row_margin", 150.0F);
                    activity.binding.watermarkView.invalidate();
                }
                // remember the text for the next time
                JSONObject object = new JSONObject();
                try {
                    info.writeTo(object);
                    String json = object.toString();
                    SharedPreferences.Editor editor = activity.getApplicationContext()
                            .getSharedPreferences("smart_pref", Context.MODE_PRIVATE).edit();
                    editor.putString("last_saved_text_info", json);
                    // commit writes at once; a failure in serializing or storing is ignored, and
                    // the dialog still closes.
                    editor.commit();
                } catch (Exception e) {
                }
            }
            // The view must still be attached, because its window token is needed to hide the
            // keyboard.
            dialog.inputMethod.hideSoftInputFromWindow(dialog.getView().getWindowToken(), 0);
            dialog.dismiss();
        }
    }
}
