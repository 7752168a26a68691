/*
 * Plays the host's part for the app's tests, in the order they call it. launchMain clears the
 * click guard, runs SplashActivity until it starts MainActivity, then builds MainActivity from
 * that intent. follow and pick consume the intents recorded by Robolectric's activity shadows, so
 * each call takes the next one started. installMediaStore registers MediaProvider so images the
 * app saves land as cache files that readSaved reads back. waitFor polls in real time while
 * draining the main looper, for work that finishes on other threads.
 */
package com.jddmob.shuiyin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import app.util.view.helper.ViewUtils;

import com.jddmob.shuiyin.main.MainActivity;
import com.jddmob.shuiyin.main.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host's part in tests: launches the app from its launcher activity, grants permissions,
 * answers the image picker and stands in for MediaStore.
 */
public final class AppTestSupport {

    public static MainActivity launchMain() {
        // the tap guard's last time outlives a test, while the test clock starts again
        ReflectionHelpers.setStaticField(ViewUtils.class, "lastClickTime", Long.MIN_VALUE / 2);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One-slot array so the lambda can hand back the intent it found.
        Intent[] next = new Intent[1];
        // skips what the test started before, such as a picker
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
            && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        // Built from the splash's own intent, so any extras it passes reach MainActivity.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    public static void grantAll() {
        // All three are granted because the app may ask for either the old storage permissions or
        // READ_MEDIA_IMAGES, depending on the Android level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES);
    }

    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Consumes the next started intent, so two calls in a row look at two different launches.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Uri photo(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Lossless PNG, so the plain colour reads back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static void pick(Activity activity, Uri uri) {
        // Takes the pending startActivityForResult request and answers it with RESULT_OK and the
        // URI as data, as a picker would.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs the work the result callback posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void installMediaStore() {
        // Any content URI under MediaStore's authority that the app inserts or opens now reaches
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    public static Bitmap readSaved(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // A ten-second wall-clock limit, since the awaited work may be on other threads that
        // simulated time does not advance.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The condition is checked first, so an already true condition returns without idling;
            // each round drains the main looper, then sleeps 20 ms of real time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The host's MediaStore: each inserted row is a file in the cache folder.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Row counter for insert; the first insert gets row 1.
         */
        private int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(++count));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The row number picks the file: row 1 is media-1.png in the cache folder, so a write
            // and a later read of the same URI meet in one file.
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment() + ".png");
            // parseMode turns "w" into create, truncate and write-only, so writing a new row
            // creates its file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
