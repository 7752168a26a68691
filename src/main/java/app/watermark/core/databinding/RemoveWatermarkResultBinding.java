/*
 * Plain holder of the five views passed to the constructor, each kept in a final field. It
 * inflates and looks up nothing itself, and the references are not checked for null.
 */
package app.watermark.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Views of the removal result screen.
 */
public final class RemoveWatermarkResultBinding {
    public final RelativeLayout rootView;
    public final AppCompatButton btnSave;
    public final SubsamplingScaleImageView imageResult;
    public final ImageView ivBack;
    public final TextView tvTitle;

    public RemoveWatermarkResultBinding(RelativeLayout rootView, AppCompatButton btnSave,
            SubsamplingScaleImageView imageResult, ImageView ivBack, TextView tvTitle) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.imageResult = imageResult;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }
}
