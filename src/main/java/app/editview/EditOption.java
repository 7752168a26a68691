/*
 * Per-drawing settings read by the editor and its items: the target pixel size, a context for
 * loading and a bit mask of flags.
 */
package app.editview;

import android.content.Context;

/**
 * How the editor is drawn: the photo's size in pixels and flags (8 = saving: no selection mark).
 */
public class EditOption {
    /**
     * Tested as a single bit, so it can be combined with other flags.
     */
    public static final int FLAG_SAVE = 8;

    public Context context;
    public int flags;
    public int width;
    public int height;

    public EditOption(Context context) {
        this.context = context;
    }
}
