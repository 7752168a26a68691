/*
 * Runs the add-watermark screen, where a photo must be picked first: the picture picker, the text
 * dialog and saving all stop at photoPicked with a toast. The picked photo becomes editor's image
 * source, and the EditView draws from editor. The watermark is either one WatermarkItem or one
 * MovableWatermark tiled with settings kept through PrefsUtils, chosen once by the ADD_ACTION
 * extra. The listeners and dialogs from app.watermark.dialog receive this activity, whose public
 * fields and methods such as setColor and setSlope are open to them. save opens SaveDialog with a
 * WatermarkConfirmListener.
 */
package com.jddmob.shuiyin.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.pay.PrefsUtils;
import app.base.ui.BaseActivity;
import app.editview.WatermarkEditor;
import app.editview.WatermarkItemBase;
import app.editview.image.ImageSource;
import app.editview.item.WatermarkItem;
import app.editview.model.image.ImageWatermark;
import app.editview.model.text.TextLayoutInfo;
import app.editview.model.text.TextWatermark;
import app.editview.save.ImageSaver;
import app.editview.tiled.MovableWatermark;
import app.io.UriFile;
import app.util.view.helper.ViewUtils;
import app.watermark.dialog.ColorAdapter;
import app.watermark.dialog.ColorItemClickListener;
import app.watermark.dialog.SaveDialog;
import app.watermark.dialog.SizeSeekBarListener;
import app.watermark.dialog.SlopeRadioListener;
import app.watermark.dialog.TextDialogCallback;
import app.watermark.dialog.TextInputDialog;
import app.watermark.dialog.WatermarkBinder;
import app.watermark.dialog.WatermarkChangeListener;
import app.watermark.dialog.WatermarkConfirmListener;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.databinding.ActivityAddWatermarkBinding;
import com.luck.picture.lib.dialog.PictureLoadingDialog;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts a text or picture watermark on a picked photo, once (ADD_ACTION 0) or tiled over the whole
 * photo (ADD_ACTION 1), and saves the result.
 */
public class AddWatermarkActivity extends BaseActivity {
    /**
     * Parallel to SLOPES: the radio at index i stands for the degree at index i, so rb_slope_l45
     * stands for 45.
     */
    private static final int[] SLOPE_IDS = {R.id.rb_slope_h, R.id.rb_slope_v, R.id.rb_slope_l45, R.id.rb_slope_r45};
    private static final int[] SLOPES = {0, 90, 45, -45};

    public ActivityAddWatermarkBinding binding;
    public final WatermarkEditor editor = new WatermarkEditor();
    public final ImageSaver watermarkSaver = new ImageSaver(this);
    /**
     * Registered during construction, as the result API requires before the activity starts; both
     * launchers use GetContent, each with its own callback.
     */
    public final ActivityResultLauncher<String> photoPicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPhotoPicked);
    public final ActivityResultLauncher<String> picPicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicPicked);
    public Uri selectedImage;
    public BottomSheetDialog colorPickDialog;
    public WatermarkItem watermarkItem;
    public MovableWatermark movableWatermark;
    public boolean textMode = true;
    public HashMap<String, Object> eventParams;
    public PictureLoadingDialog loadingDialog;
    /**
     * The colour for text watermarks; onCreate replaces white with the last kept text colour when
     * there is one.
     */
    public int color = Color.WHITE;

    public boolean isSingleWatermark() {
        // A missing extra counts as 0, so only a non-zero ADD_ACTION selects tiling.
        return getIntent().getIntExtra("ADD_ACTION", 0) == 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddWatermarkBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        // Both listeners go on editor before setEditInfo hands editor to the view.
        editor.onChangeListener = new WatermarkChangeListener(new AddWatermarkActivityCallback(this));
        editor.editListener = new WatermarkBinder(this);
        binding.watermarkView.setEditInfo(editor);
        TextLayoutInfo last = lastTextInfo();
        if (last != null) {
            color = last.color;
        }
        binding.btnPickPhoto.setOnClickListener(v -> photoPicker.launch("image/*"));
        // Asking for a picture before a photo is picked only shows the toast.
        binding.btnPickPic.setOnClickListener(v -> {
            if (photoPicked()) {
                picPicker.launch("image/*");
            }
        });
        binding.tvText.setOnClickListener(v -> showTextDialog());
        binding.btnSave.setOnClickListener(v -> save());
        SlopeRadioListener radioListener = new SlopeRadioListener(this);
        binding.rgMode.setOnCheckedChangeListener(radioListener);
        SizeSeekBarListener seekListener = new SizeSeekBarListener(this);
        binding.seekSize.setOnSeekBarChangeListener(seekListener);
        binding.seekAlpha.setOnSeekBarChangeListener(seekListener);
        binding.seekDensity.setOnSeekBarChangeListener(seekListener);
        ColorAdapter adapter = new ColorAdapter(this, this, Arrays.asList(R.color.wm_white, R.color.wm_black,
                R.color.wm_red, R.color.wm_orange, R.color.wm_yellow, R.color.wm_green, R.color.wm_blue,
                R.color.wm_purple, R.color.wm_gray, -1), R.layout.list_item_color);
        adapter.itemClickListener = new ColorItemClickListener(this, adapter);
        binding.rvColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvColor.setAdapter(adapter);
        if (isSingleWatermark()) {
            binding.tiledGroup.setVisibility(View.GONE);
        } else {
            // the bars show the kept tiling settings
            binding.seekSize.setProgress(Math.round(PrefsUtils.getFloat(this, "last_saved_size_by_scale", 0.2F) * 100));
            // Size shows the kept scale times 100, so 0.2 shows as 20; alpha shows 100 minus the
            // kept transparency, so 50 shows as 50 and 30 as 70.
            binding.seekAlpha.setProgress(100 - PrefsUtils.getInt(this, "last_saved_transparency", 50));
            // The column margin runs against the bar: with a max of 300, a margin of 150 shows as
            // 150 and 100 shows as 200.
            binding.seekDensity.setProgress(binding.seekDensity.getMax()
                    - (int) PrefsUtils.getFloat(this, "last_col_margin", 150F));
            // Checked before rgSlope gets its listener, so restoring the radio does not report a
            // slope change.
            checkSlope();
            binding.rgSlope.setOnCheckedChangeListener(radioListener);
        }
    }

    /** The text TextSaveListener kept last, or null. */
    private TextLayoutInfo lastTextInfo() {
        try {
            TextLayoutInfo info = new TextLayoutInfo();
            // A stored value that does not parse as a JSON object, or any JSONException from
            // readFrom, yields null, and callers then keep their defaults.
            info.readFrom(new JSONObject(getSharedPreferences("smart_pref", MODE_PRIVATE).getString("last_saved_text_info", "")));
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    private boolean photoPicked() {
        // Shows the toast itself, so callers only test the result.
        if (selectedImage == null) {
            ToastUtils.showShort(R.string.please_select_an_image_first);
        }
        return selectedImage != null;
    }

    private void onPhotoPicked(Uri uri) {
        // GetContent gives null when the user backs out, which leaves the current photo in place.
        if (uri != null) {
            selectedImage = uri;
            editor.setImageSource(new ImageSource(this, uri), false);
            // Passed again so the view takes up the new image source.
            binding.watermarkView.setEditInfo(editor);
        }
    }

    private void showTextDialog() {
        if (photoPicked()) {
            TextInputDialog dialog = new TextInputDialog();
            dialog.callback = new TextDialogCallback(this);
            dialog.textColor = color;
            TextLayoutInfo last = lastTextInfo();
            // Pre-fills the dialog with the last kept text, or passes null when none is kept.
            dialog.text = last == null ? null : last.text;
            dialog.show(getSupportFragmentManager(), "text_input");
        }
    }

    /** The picked picture becomes the watermark: one item, or tiled with the kept settings. */
    private void onPicPicked(Uri uri) {
        // A null uri or an undecodable stream both end in the early return with nothing changed.
        Bitmap bitmap = uri == null ? null : BitmapFactory.decodeStream(new UriFile(uri).openInputStream(this));
        if (bitmap == null) {
            return;
        }
        if (isSingleWatermark()) {
            // Drops the previous item before adding, so repeated picks replace the picture rather
            // than stack it.
            editor.items.remove(watermarkItem);
            watermarkItem = editor.addImage(bitmap, binding.watermarkView.imageBounds);
        } else {
            editor.items.remove(movableWatermark);
            movableWatermark = new MovableWatermark(new ImageWatermark(bitmap));
            editor.items.add(movableWatermark);
            movableWatermark.setTransparency(PrefsUtils.getInt(this, "last_saved_transparency", 50));
            // The new tiling takes every kept setting with the same defaults onCreate shows on the
            // bars, so the bars and the tiling agree.
            movableWatermark.colMargin = PrefsUtils.getFloat(this, "last_col_margin", 150F);
            movableWatermark.rowMargin = PrefsUtils.getFloat(this, "last_row_margin", 150F);
            movableWatermark.setScale(PrefsUtils.getFloat(this, "last_saved_size_by_scale", 0.2F), editor);
            movableWatermark.setDegree(PrefsUtils.getInt(this, "last_saved_degree", 45), editor);
            // Brings the slope radio back to the kept degree for the new tiling.
            checkSlope();
        }
        binding.watermarkView.invalidate();
    }

    public void setWatermarkColor(int color) {
        setColor(color);
    }

    /** Recolours the current text watermark; later texts start in this colour. */
    public void setColor(int color) {
        this.color = color;
        // Which item is recoloured depends on the mode: the single item, or the tiling.
        WatermarkItemBase item = isSingleWatermark() ? watermarkItem : movableWatermark;
        // A picture watermark keeps its look, but color is still stored for the next text.
        if (item != null && item.content instanceof TextWatermark) {
            ((TextWatermark) item.content).textInfo.color = color;
        }
        binding.watermarkView.invalidate();
    }

    /** Tiled mode: turns the tiling to degree, keeps it as the default and redraws. */
    public static void setSlope(AddWatermarkActivity activity, int degree) {
        // Without a tiling, the requested degree is neither applied nor kept. Posting defers the
        // re-check until the radio group has finished its current change, so the radio returns to
        // the kept degree.
        if (activity.movableWatermark == null) {
            // TextSaveListener checks r45 before it builds the first tiling at the kept degree
            activity.binding.rgSlope.post(activity::checkSlope);
            return;
        }
        // With a tiling, the degree is applied and then kept, so the next tiling and checkSlope
        // both start from it.
        activity.movableWatermark.setDegree(degree, activity.editor);
        PrefsUtils.putInt(activity, "last_saved_degree", degree);
        activity.binding.watermarkView.invalidate();
    }

    /** Checks the slope radio of the kept degree. */
    private void checkSlope() {
        // A kept degree outside SLOPES checks nothing and leaves the radio as it is; 45 checks
        // rb_slope_l45.
        int degree = PrefsUtils.getInt(this, "last_saved_degree", 45);
        for (int i = 0; i < SLOPES.length; i++) {
            if (SLOPES[i] == degree) {
                binding.rgSlope.check(SLOPE_IDS[i]);
            }
        }
    }

    private void save() {
        if (photoPicked()) {
            // The photo's own width and height are passed to the dialog.
            SaveDialog dialog = new SaveDialog(this, 1, editor.imageSource.width, editor.imageSource.height);
            // textMode picks the name passed to the confirm listener, "text" or "picture".
            dialog.listener = new WatermarkConfirmListener(this, textMode ? "text" : "picture");
            // Shown through ViewUtils, so a finishing activity gets no dialog.
            ViewUtils.show(dialog);
        }
    }

    /**
     * Carries the activity to the editor's change listener.
     */
    public static class AddWatermarkActivityCallback {
        public final AddWatermarkActivity activity;

        public AddWatermarkActivityCallback(AddWatermarkActivity activity) {
            this.activity = activity;
        }
    }
}
