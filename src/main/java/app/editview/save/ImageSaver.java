/*
 * Renders a WatermarkEditor into a bitmap of a requested size and writes it as a PNG into the
 * shared images collection through MediaStore. The resulting Uri, or null on failure, goes to a
 * listener. start stores the editor, size and listener in fields, then runs save on an AsyncTask
 * thread at once, or first asks for the storage permission, needed only below Android Q.
 * PermissionCallback runs save once that permission is granted. The launcher is registered in the
 * constructor, so the saver must be created before its fragment or activity is started, as
 * registerForActivityResult requires.
 */
package app.editview.save;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.editview.EditOption;
import app.editview.WatermarkEditor;
import app.editview.image.BitmapCache;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ImageSaver {

    public final ActivityResultLauncher<String> permissionLauncher;

    public interface OnSavedListener {
        void onSaved(Uri uri);
    }

    /**
     * Only one of fragment and activity is set, depending on which constructor ran.
     */
    public Fragment fragment;
    public FragmentActivity activity;

    public ImageSaver(Fragment fragment) {
        this.fragment = fragment;
        this.permissionLauncher = fragment.registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PermissionCallback(this));
    }

    public ImageSaver(FragmentActivity activity) {
        this.activity = activity;
        this.permissionLauncher = activity.registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new PermissionCallback(this));
    }

    /**
     * An activity yields its application context; requireContext throws if the fragment is not
     * attached.
     */
    private Context getContext() {
        Context context = null;
        if (activity != null) {
            context = activity.getApplicationContext();
        } else if (fragment != null) {
            context = fragment.requireContext();
        }
        return context;
    }

    public WatermarkEditor content;
    public OnSavedListener listener;
    public int width;
    public int height;

    public void start(WatermarkEditor content, int width, int height, OnSavedListener listener) {
        this.content = content;
        this.width = width;
        this.height = height;
        this.listener = listener;

        Context context = getContext();
        // From Q on, inserting into MediaStore needs no storage permission, so the check is
        // skipped.
        boolean granted = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED);
        if (granted) {
            AsyncTask.execute(this::save);
        } else {
            // On denial PermissionCallback does nothing, so the listener is never called.
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
        }
    }

    public void save() {
        // Without content nothing is saved and the listener is not called.
        if (content != null) {
            Context context = getContext();
            // width and height must be positive or createBitmap throws.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            EditOption option = new EditOption(context);
            option.flags = EditOption.FLAG_SAVE;
            option.width = width;
            option.height = height;
            Canvas canvas = new Canvas(bitmap);
            content.draw(canvas, option, new BitmapCache());

            Uri uri = null;
            ContentValues values = new ContentValues();
            long timeNow = System.currentTimeMillis();
            // The name is the current time to the millisecond plus .png. It reads the clock again,
            // so it can differ slightly from timeNow.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis()) + ".png");
            // DATE_ADDED and DATE_MODIFIED are in seconds, DATE_TAKEN in milliseconds.
            values.put(MediaStore.Images.Media.DATE_ADDED, timeNow / 1000);
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, timeNow / 1000);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, timeNow);

            Uri destContentUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                destContentUri =
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                destContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // insert can return null; openOutputStream then throws inside the try, leaving
            // outputStream null and the listener receiving null.
            uri = context.getContentResolver().insert(destContentUri, values);

            OutputStream outputStream = null;
            try {
                outputStream = context.getContentResolver().openOutputStream(uri);
            } catch (Exception ignored) {
            }
            boolean written = false;
            if (outputStream != null) {
                try {
                    // PNG is lossless, so the quality value 100 is ignored.
                    written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    try {
                        outputStream.close();
                    } catch (Exception ignore) {
                    }
                } catch (Exception ignored) {
                }
            }
            // a failed write leaves no empty entry behind
            if (!written && uri != null) {
                context.getContentResolver().delete(uri, null, null);
                uri = null;
            }

            if (listener != null) {
                // Runs on the background thread that called save, so UI work in the listener must
                // be posted to the main thread.
                listener.onSaved(uri);
            }
        }
    }
}
