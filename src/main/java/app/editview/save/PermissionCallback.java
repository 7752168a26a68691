package app.editview.save;

import a.a.h.b_2;

import android.os.AsyncTask;

public final class PermissionCallback implements b_2 {

    public final ImageSaver saver;

    public PermissionCallback(ImageSaver imageSaver) {
        this.saver = imageSaver;
    }

    @Override
    public final void a(Object object) {
        ImageSaver saver = this.saver;
        boolean saved = (Boolean) object;
        if (saved) {
            AsyncTask.execute(saver::save);
        }
    }
}
