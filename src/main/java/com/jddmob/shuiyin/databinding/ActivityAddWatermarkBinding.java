/*
 * Binds activity_add_watermark by id. inflate builds the layout without a parent, and the
 * constructor looks each view up under the given root, so an id absent from the layout leaves its
 * field null. Fields typed narrower than View take the generic findViewById result, which throws
 * ClassCastException on assignment if the view found has another type.
 */
package com.jddmob.shuiyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jddmob.shuiyin.R;
import com.qixinginc.module.editview.EditView;

/**
 * Views of activity_add_watermark.
 */
public final class ActivityAddWatermarkBinding {
    public final View rootView;
    public final Button btnPickPhoto, btnSave, btnPickPic;
    public final EditView watermarkView;
    public final RadioGroup rgMode, rgSlope;
    public final View textGroup, picGroup, tiledGroup;
    public final TextView tvText;
    public final RecyclerView rvColor;
    public final SeekBar seekSize, seekAlpha, seekDensity;

    public ActivityAddWatermarkBinding(View root) {
        rootView = root;
        btnPickPhoto = root.findViewById(R.id.btn_pick_photo);
        btnSave = root.findViewById(R.id.btn_save);
        btnPickPic = root.findViewById(R.id.btn_pick_pic);
        watermarkView = root.findViewById(R.id.watermark_view);
        rgMode = root.findViewById(R.id.rg_mode);
        rgSlope = root.findViewById(R.id.rg_slope);
        textGroup = root.findViewById(R.id.text_group);
        picGroup = root.findViewById(R.id.pic_group);
        tiledGroup = root.findViewById(R.id.tiled_group);
        tvText = root.findViewById(R.id.tv_text);
        rvColor = root.findViewById(R.id.rv_color);
        seekSize = root.findViewById(R.id.seek_size);
        seekAlpha = root.findViewById(R.id.seek_alpha);
        seekDensity = root.findViewById(R.id.seek_density);
    }

    public static ActivityAddWatermarkBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not turned into
        // LayoutParams here; the caller attaches the root afterwards.
        return new ActivityAddWatermarkBinding(inflater.inflate(R.layout.activity_add_watermark, null, false));
    }
}
