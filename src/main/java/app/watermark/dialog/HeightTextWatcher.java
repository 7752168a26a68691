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
        // The watcher detaches itself while rewriting the field, so setText does not re-enter
        // afterTextChanged.
        dialog.binding.etHeight.removeTextChangedListener(dialog.heightWatcher);
        int height;
        try {
            height = Integer.parseInt(s.toString());
        } catch (Exception e) {
            // Empty or non-numeric text counts as 0.
            height = 0;
        }
        // Multiplying before dividing keeps precision: height 1000, format 9 and sizeOption 16
        // give 9000/16 = 562. sizeOption must be non-zero.
        int newWidth = height * dialog.format / dialog.sizeOption;
        dialog.binding.etHeight.setText(String.valueOf(newWidth));
        dialog.binding.etHeight.addTextChangedListener(dialog.heightWatcher);
    }
}
