/*
 * Wraps a Uri and opens it for reading through the given context's content resolver.
 */
package app.io;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * A file named by a content or file Uri, opened through the content resolver.
 */
public class UriFile {

    public final Uri uri;

    public UriFile(Uri uri) {
        this.uri = uri;
    }

    /**
     * Null when the Uri cannot be opened.
     */
    public InputStream openInputStream(Context context) {
        // Any exception becomes null, so callers must check for it; a returned stream is the
        // caller's to close.
        try {
            return context.getContentResolver().openInputStream(uri);
        } catch (Exception e) {
            return null;
        }
    }
}
