/*
 * Loading picks a power-of-two sample size from the minimum sizes. It then scales the in-memory
 * bitmap, or loads the Uri through Glide at the reduced size and falls back to a BitmapFactory
 * decode when Glide fails. isTooSmall judges only previewBitmap, a public field this class never
 * assigns, against the same minimums.
 */
package app.editview.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Size;

import app.io.UriFile;
import app.util.ImageUtils;

import com.bumptech.glide.Glide;

import java.io.InputStream;

/**
 * Holds one image, given either as a Uri (size read up front) or as an in-memory Bitmap, and loads
 * a bitmap no smaller than minWidth x minHeight (at full size when neither is set).
 */
public class ImageSource {

    public Uri uri = null;
    public Bitmap bitmap = null;
    /**
     * Integer.MIN_VALUE is only a placeholder; both constructors overwrite width and height.
     */
    public int width = Integer.MIN_VALUE;
    public int height = Integer.MIN_VALUE;
    /**
     * Zero means no minimum in that direction.
     */
    public int minWidth = 0;
    public int minHeight = 0;

    public Bitmap previewBitmap = null;

    public ImageSource(Context context, Uri uri) {
        Size size = ImageUtils.getImageSize(context, uri);
        this.uri = uri;
        width = size.getWidth();
        height = size.getHeight();
    }

    public ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    public boolean isTooSmall() {
        // A missing preview counts as 0x0, so it is too small whenever either minimum is above
        // zero.
        int w = previewBitmap != null ? previewBitmap.getWidth() : 0;
        int h = previewBitmap != null ? previewBitmap.getHeight() : 0;
        return w < minWidth || h < minHeight;
    }

    public final Bitmap loadBitmap(Context context) {
        int sampleSize = 1;
        // Sampling applies only when a minimum is set and the image exceeds it in some direction;
        // otherwise sampleSize stays 1 and the full size is loaded.
        if ((minHeight > 0 || minWidth > 0) && (height > minHeight || width > minWidth)) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / sampleSize) >= minHeight
                && (halfWidth / sampleSize) >= minWidth) {
                // Example: 4000x3000 with minWidth 1000 and minHeight 800 gives halves 2000x1500.
                // At 1 both pass, so sampleSize becomes 2. At 2 the height gives 750 < 800, so the
                // loop stops with a 2000x1500 target.
                sampleSize *= 2;
            }
        }

        int target_width = width / sampleSize;
        int target_height = height / sampleSize;

        Bitmap bitmap_ = null;
        if (this.bitmap != null) {
            bitmap_ = Bitmap.createScaledBitmap(this.bitmap, target_width, target_height, false);
        } else if (uri != null) {
            try {
                // get() blocks until Glide finishes, so this method has to run off the main
                // thread.
                bitmap_ = Glide.with(context).asBitmap().load(this.uri).submit(target_width, target_height).get();
            } catch (Exception e) {
                InputStream inputStream =
                    new UriFile(this.uri).openInputStream(context);
                if (inputStream != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // The fallback decodes with the same sample size, so its output comes out near
                    // the target size.
                    options.inSampleSize = sampleSize;
                    bitmap_ = BitmapFactory.decodeStream(inputStream, null, options);
                    try {
                        inputStream.close();
                    } catch (Exception ignore) {
                    }
                    if (bitmap_ != null) {
                        int ori_width = width;
                        int ori_height = height;
                        // Integer ratios: reported 4000x3000 decoded as 2000x1500 gives 2 and 2,
                        // so no rotation; decoded as 1500x2000 gives 1 and 2, so the bitmap is
                        // rotated.
                        int tar_width = bitmap_.getWidth();
                        int tar_height = bitmap_.getHeight();
                        // Proportions differ from the reported size: rotate by 90 degrees
                        if ((ori_height / tar_height) != (ori_width / tar_width)) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(90);
                            bitmap_ = Bitmap.createBitmap(
                                bitmap_, 0, 0, bitmap_.getWidth(), bitmap_.getHeight(),
                                matrix, true);
                        }
                    }
                }
            }
        }
        // Null when neither source is set, or when both Glide and the fallback decode fail.
        return bitmap_;
    }
}
