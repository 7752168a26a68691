package app.editview.save;

import android.os.AsyncTask;

import androidx.activity.result.ActivityResultCallback;

public final class PermissionCallback implements ActivityResultCallback {

    public final ImageSaver saver;

    public PermissionCallback(ImageSaver imageSaver) {
        this.saver = imageSaver;
    }

    @Override
    public final void onActivityResult(Object object) {
        ImageSaver saver = this.saver;
        boolean saved = (Boolean) object;
        if (saved) {
            AsyncTask.execute(saver::save);
        }
    }
}
