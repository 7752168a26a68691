/*
 * Shows a full-screen dialog with a transparent background for typing watermark text. It fills in
 * any preset text and brings up the keyboard. Save passes the dialog to TextSaveListener, which
 * reads et, callback, textColor and inputMethod to build the watermark. Back passes it to
 * CancelClickListener, which only dismisses it. Text, callback and colour must be set before the
 * view is created, because those later steps read them.
 */
package app.watermark.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.jddmob.shuiyin.R;

/**
 * 输入文字对话框
 */
public class TextInputDialog extends DialogFragment {
    /**
     * Preset text; it is shown only when it is not null or empty.
     */
    public String text;
    public EditText et;
    /**
     * Must be a TextDialogCallback, because TextSaveListener casts it to that type; when it is
     * null, save only closes the dialog.
     */
    public Callback callback;
    public int textColor;

    public TextInputDialog() {
        this.callback = null;
        this.textColor = Color.BLACK;
    }

    @Override
    public void dismiss() {
        // Dismissing while allowing state loss avoids the exception that a plain dismiss throws
        // after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_add_text, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The window is set in onStart, when getDialog already has a window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setCancelable(true);
        this.et = view.findViewById(R.id.edit_text);
        if (!TextUtils.isEmpty(text)) {
            et.setText(text);
        }
        et.requestFocus();
        et.setBackgroundColor(Color.TRANSPARENT);
        final InputMethodManager im = this.inputMethod = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard service is kept in inputMethod, so TextSaveListener can hide the keyboard
        // before dismissing.
        im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        view.findViewById(R.id.iv_save).setOnClickListener(new TextSaveListener(this));
        view.findViewById(R.id.iv_back).setOnClickListener(new CancelClickListener(this));
    }

    public InputMethodManager inputMethod;

    public interface Callback {

    }
}
