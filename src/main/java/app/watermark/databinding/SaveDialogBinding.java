/*
 * Plain holder of the seven views passed in by the caller, kept in final fields. It performs no
 * inflation or lookup. Each reference comes straight from the constructor arguments without any
 * null check, so the caller decides which views it holds.
 */
package app.watermark.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of dialog_save_pic.
 */
public final class SaveDialogBinding {
    public final FrameLayout rootView;
    public final Button btnSave;
    public final TextView center;
    public final EditText etHeight;
    public final EditText etWidth;
    public final RelativeLayout rlCustomSize;
    public final RecyclerView recyclerSaveType;

    public SaveDialogBinding(FrameLayout rootView, Button btnSave, TextView center, EditText etHeight,
                             EditText etWidth, RelativeLayout rlCustomSize, RecyclerView recyclerSaveType) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.center = center;
        this.etHeight = etHeight;
        this.etWidth = etWidth;
        this.rlCustomSize = rlCustomSize;
        this.recyclerSaveType = recyclerSaveType;
    }
}
