/*
 * Holds the photo source and an ordered list of watermark items, and draws them onto any canvas at
 * the pixel size set in EditOption. Adding an item sizes it from the photo as shown on screen,
 * appends it, selects it and notifies the change listener. Drawing loads the photo through
 * BitmapCache and stretches it to the option's size. It then draws each item in order and, unless
 * saving, outlines the selected placed item.
 */
package app.editview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.editview.image.BitmapCache;
import app.editview.image.ImageSource;
import app.editview.item.WatermarkItem;
import app.editview.model.image.ImageWatermark;
import app.editview.model.text.TextLayoutInfo;
import app.editview.model.text.TextWatermark;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo and its watermark items (drawn in list order, the last on top), drawn at any size.
 */
public class WatermarkEditor {

    /** The add screen's hook on the editor. */
    public interface EditListener {
    }

    public interface OnChangeListener {
        void onChanged(boolean changed);
    }

    public ImageSource imageSource;
    public final List<WatermarkItemBase> items = new ArrayList<>();
    /**
     * May still point at an item that was removed from items, so read it through getSelectedItem.
     */
    public WatermarkItemBase selectedItem;
    public OnChangeListener onChangeListener;
    public EditListener editListener;

    /**
     * Bitmap filtering smooths the photo when it is stretched to the drawing size.
     */
    private final Paint photoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Selection outline: a 3 px blue stroke with no fill.
     */
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WatermarkEditor() {
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3);
        markPaint.setColor(Color.rgb(33, 150, 243));
    }

    /** notify: tell the change listener. */
    public void setImageSource(ImageSource imageSource, boolean notify) {
        this.imageSource = imageSource;
        if (notify) {
            changed();
        }
    }

    /** The selected item while it is still in items, else null. */
    public WatermarkItemBase getSelectedItem() {
        // A removed item no longer counts as selected, even though the field still holds it.
        return items.contains(selectedItem) ? selectedItem : null;
    }

    /** Adds the text at its typed size on the screen's photo (imageBounds), centred and selected. */
    public WatermarkItem addText(TextLayoutInfo info, RectF imageBounds) {
        return add(new TextWatermark(info), info.width, imageBounds);
    }

    /** Adds the picture like addText, at most a third of the photo wide. */
    public WatermarkItem addImage(Bitmap bitmap, RectF imageBounds) {
        // Example: a 900 px bitmap on a photo shown 600 px wide is placed 200 px wide, since 600 /
        // 3 = 200 is the smaller value.
        return add(new ImageWatermark(bitmap), Math.min(bitmap.getWidth(), imageBounds.width() / 3), imageBounds);
    }

    private WatermarkItem add(WatermarkContent content, float width, RectF imageBounds) {
        // size = width / content width / photo width on screen. Example: a 300 px text on a photo
        // shown 600 px wide gives 1/600. At a 1200 px save width the item is then 1/600 * 1200 *
        // 300 = 600 px wide, half the photo, as it was on screen.
        WatermarkItem item = new WatermarkItem(content, width / content.getWidth() / imageBounds.width());
        items.add(item);
        selectedItem = item;
        changed();
        return item;
    }

    public void changed() {
        // With no listener set, changes go unreported; the flag passed is always true.
        if (onChangeListener != null) {
            onChangeListener.onChanged(true);
        }
    }

    public void draw(Canvas canvas, EditOption option, BitmapCache cache) {
        // The cache reloads only when the source or the size changes, so repeated draws reuse one
        // bitmap.
        Bitmap photo = imageSource == null ? null : cache.get(imageSource, option);
        if (photo != null) {
            // A null source rect draws the whole bitmap, stretched to the option's size whatever
            // its aspect ratio.
            canvas.drawBitmap(photo, null, new RectF(0, 0, option.width, option.height), photoPaint);
        }
        for (WatermarkItemBase item : items) {
            item.draw(canvas, option);
        }
        WatermarkItemBase selected = getSelectedItem();
        // Only a WatermarkItem gets an outline; a tiled item gets none, and neither does any item
        // while the save bit is set.
        if ((option.flags & EditOption.FLAG_SAVE) == 0 && selected instanceof WatermarkItem) {
            canvas.drawRect(((WatermarkItem) selected).bounds(option), markPaint);
        }
    }
}
