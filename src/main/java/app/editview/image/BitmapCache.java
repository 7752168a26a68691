/*
 * One-entry cache: keeps the bitmap for the last source and size, and reloads when either of them
 * changes.
 */
package app.editview.image;

import android.graphics.Bitmap;

import app.editview.EditOption;

/**
 * Keeps the last loaded photo bitmap, so a source is loaded once per drawing size.
 */
public class BitmapCache {
    private ImageSource source;
    private int width;
    private int height;
    private Bitmap bitmap;

    /** The source's bitmap, at least option.width x option.height where the source allows. */
    public Bitmap get(ImageSource source, EditOption option) {
        // Sources are compared by identity, so an equal but distinct source object triggers a
        // reload; the old bitmap is simply replaced.
        if (source != this.source || option.width != width || option.height != height) {
            // The size is set on the source before loadBitmap runs.
            source.minWidth = option.width;
            source.minHeight = option.height;
            bitmap = source.loadBitmap(option.context);
            this.source = source;
            width = option.width;
            height = option.height;
        }
        return bitmap;
    }
}
