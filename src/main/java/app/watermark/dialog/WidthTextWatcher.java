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
        // The watcher detaches itself while rewriting the field, since setText would fire
        // afterTextChanged again and recurse. It is re-attached afterwards.
        dialog.binding.etWidth.removeTextChangedListener(dialog.widthWatcher);
        int width;
        try {
            width = Integer.parseInt(s.toString());
        } catch (Exception e) {
            // Empty or non-numeric text counts as 0.
            width = 0;
        }
        // Integer math truncates: width 1000, sizeOption 16 and format 9 give 16000/9 = 1777.
        // format must be non-zero here.
        int newHeight = width * dialog.sizeOption / dialog.format;
        dialog.binding.etWidth.setText(String.valueOf(newHeight));
        dialog.binding.etWidth.addTextChangedListener(dialog.widthWatcher);
    }
}
