/*
 * Plain holder of the seven views handed to the constructor, stored unchanged in final fields. It
 * inflates nothing and looks nothing up. Whoever builds it supplies every reference, and nothing
 * here checks them for null.
 */
package app.watermark.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the remove-watermark tab.
 */
public final class RemoveWatermarkBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout adsContainer;
    public final TextView btnPrecisionClearWatermark;
    public final TextView btnStandardClearWatermark;
    public final ImageView ivPic;
    public final View point;
    public final TextView tvTitle;

    public RemoveWatermarkBinding(ConstraintLayout rootView, FrameLayout adsContainer, TextView btnPrecisionClearWatermark,
            TextView btnStandardClearWatermark, ImageView ivPic, View point, TextView tvTitle) {
        this.rootView = rootView;
        this.adsContainer = adsContainer;
        this.btnPrecisionClearWatermark = btnPrecisionClearWatermark;
        this.btnStandardClearWatermark = btnStandardClearWatermark;
        this.ivPic = ivPic;
        this.point = point;
        this.tvTitle = tvTitle;
    }
}
