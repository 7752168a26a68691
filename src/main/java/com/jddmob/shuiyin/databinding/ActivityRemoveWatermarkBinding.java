/*
 * Looks up the remove-watermark screen's views once. The only way in is inflate, which builds
 * activity_remove_watermark without a parent and hands its root to the private constructor. The
 * root is cast to RelativeLayout, so the layout must have one at its top. The other views come
 * from findViewById and are null when an id is missing.
 */
package com.jddmob.shuiyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.watermark.view.MarkBoxView;
import app.watermark.view.PaintView;

import com.jddmob.shuiyin.R;

/**
 * Views of activity_remove_watermark, bound by hand.
 */
public class ActivityRemoveWatermarkBinding {
    public final RelativeLayout rootView;
    public final ImageView ivBack, ivPhoto;
    public final TextView tvTitle, btnRemove;
    public final View brushBar;
    public final SeekBar seekBrush;
    public final MarkBoxView watermarkView;
    public final PaintView paintView;
    public final FrameLayout fragmentContainer;

    /**
     * Private, so every instance wraps a freshly inflated layout and never a view passed in from
     * outside.
     */
    private ActivityRemoveWatermarkBinding(View view) {
        rootView = (RelativeLayout) view;
        ivBack = view.findViewById(R.id.iv_back);
        ivPhoto = view.findViewById(R.id.iv_photo);
        tvTitle = view.findViewById(R.id.tv_title);
        btnRemove = view.findViewById(R.id.btn_remove);
        brushBar = view.findViewById(R.id.brush_bar);
        seekBrush = view.findViewById(R.id.seek_brush);
        watermarkView = view.findViewById(R.id.watermark_view);
        paintView = view.findViewById(R.id.paint_view);
        fragmentContainer = view.findViewById(R.id.fragment_container);
    }

    public static ActivityRemoveWatermarkBinding inflate(LayoutInflater inflater) {
        return new ActivityRemoveWatermarkBinding(inflater.inflate(R.layout.activity_remove_watermark, null, false));
    }
}
