/*
 * Plain holder of the seven views handed to the constructor. It inflates nothing and looks nothing
 * up. The caller supplies every reference, nothing checks them for null, and each field keeps the
 * view it was given for the object's life.
 */
package app.watermark.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the add-watermark tab.
 */
public final class AddWatermarkBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout adsContainer;
    public final TextView btnAddFullscreenMask;
    public final TextView btnAddSingleMask;
    public final ImageView ivPic;
    public final View point;
    public final TextView tvTitle;

    public AddWatermarkBinding(ConstraintLayout rootView, FrameLayout adsContainer, TextView btnAddFullscreenMask,
            TextView btnAddSingleMask, ImageView ivPic, View point, TextView tvTitle) {
        this.rootView = rootView;
        this.adsContainer = adsContainer;
        this.btnAddFullscreenMask = btnAddFullscreenMask;
        this.btnAddSingleMask = btnAddSingleMask;
        this.ivPic = ivPic;
        this.point = point;
        this.tvTitle = tvTitle;
    }
}
