/*
 * Passes the permission result back to ImageSaver: a grant runs save on an AsyncTask thread, using
 * the fields start stored, while a denial does nothing.
 */
package app.editview.save;

import android.os.AsyncTask;

import androidx.activity.result.ActivityResultCallback;

public final class PermissionCallback implements ActivityResultCallback<Boolean> {

    public final ImageSaver saver;

    public PermissionCallback(ImageSaver imageSaver) {
        this.saver = imageSaver;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (granted) {
            AsyncTask.execute(saver::save);
        }
    }
}
