/*
 * Image helpers that read an image's metadata from a Uri without decoding its pixels.
 */
package app.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import app.io.UriFile;

import java.io.InputStream;

/**
 * Image helpers.
 */
public class ImageUtils {

    /**
     * The size of the image as shown, i.e. with its EXIF rotation applied; 0 x 0 when unreadable.
     */
    public static Size getImageSize(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, which fills outWidth and outHeight without allocating a
        // bitmap.
        options.inJustDecodeBounds = true;
        int rotation = 0;
        try (InputStream in = new UriFile(uri).openInputStream(context)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception ignored) {
        }
        // A second stream is opened because decoding the bounds has already consumed the first.
        try (InputStream in = new UriFile(uri).openInputStream(context)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        } catch (Exception ignored) {
        }
        // A failed decode leaves the outputs at -1, so they are clamped to 0.
        int w = Math.max(options.outWidth, 0);
        int h = Math.max(options.outHeight, 0);
        // A 90 or 270 degree rotation swaps the sides: a 4000 x 3000 image with rotation 90
        // returns 3000 x 4000.
        return rotation % 180 == 0 ? new Size(w, h) : new Size(h, w);
    }
}
