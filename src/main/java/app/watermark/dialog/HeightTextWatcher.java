package app.watermark.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public class HeightTextWatcher implements TextWatcher {

    public final SaveDialog dialog;

    public HeightTextWatcher(SaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // empty body
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // empty body
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The height field's watcher is detached while the field is rewritten, so setText does
        // not start it.
        dialog.binding.etHeight.removeTextChangedListener(dialog.heightWatcher);
        int width;
        try {
            width = Integer.parseInt(s.toString());
        } catch (Exception e) {
            // Empty or non-numeric text counts as 0.
            width = 0;
        }
        // Multiplying before dividing keeps precision: width 1000 of a 1600x900 photo gives
        // 900000/1600 = 562. The photo's width must be non-zero.
        int newHeight = width * dialog.height / dialog.width;
        dialog.binding.etHeight.setText(String.valueOf(newHeight));
        dialog.binding.etHeight.addTextChangedListener(dialog.heightWatcher);
    }
}
