package app.watermark.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public class WidthTextWatcher implements TextWatcher {

    public final SaveDialog dialog;

    public WidthTextWatcher(SaveDialog dialog) {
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
        // The width field's watcher is detached while the field is rewritten, since setText would
        // start it and the two would recurse. It is re-attached afterwards.
        dialog.binding.etWidth.removeTextChangedListener(dialog.widthWatcher);
        int height;
        try {
            height = Integer.parseInt(s.toString());
        } catch (Exception e) {
            // Empty or non-numeric text counts as 0.
            height = 0;
        }
        // Integer math truncates: height 1000 of a 1600x900 photo gives 1600000/900 = 1777.
        // The photo's height must be non-zero here.
        int newWidth = height * dialog.width / dialog.height;
        dialog.binding.etWidth.setText(String.valueOf(newWidth));
        dialog.binding.etWidth.addTextChangedListener(dialog.widthWatcher);
    }
}
