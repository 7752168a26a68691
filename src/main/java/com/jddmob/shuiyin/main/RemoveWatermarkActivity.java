/*
 * Lets the user mark a watermark on one picked photo and hands a mask of that mark to a background
 * removal task. onCreate opens the system picker straight away, and onPicked decodes the result
 * into sourceBitmap or closes the screen. The remove button builds a mask from the on-screen box
 * or brush strokes, shows a loading dialog and starts WatermarkRemoveTask on a new thread. goBack
 * runs on the main thread and either closes a shown result fragment or leaves.
 */
package com.jddmob.shuiyin.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.base.ui.BaseActivity;
import app.watermark.dialog.BrushSizeListener;
import app.watermark.dialog.RemoveHideRunnable;
import app.watermark.dialog.WatermarkRemoveTask;
import app.watermark.ui.RemoveWatermarkResultFragment;

import com.jddmob.shuiyin.InitApp;
import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.databinding.ActivityRemoveWatermarkBinding;
import com.luck.picture.lib.dialog.PictureLoadingDialog;

import java.io.InputStream;

/**
 * Remove screen: the picked photo with a box (ACTION 1) or a brush (ACTION 2) marking the watermark,
 * removed by WatermarkRemoveTask; the result shows in fragment_container.
 */
public class RemoveWatermarkActivity extends BaseActivity {
    public ActivityRemoveWatermarkBinding binding;
    public Bitmap sourceBitmap;
    public PictureLoadingDialog loadingDialog;
    public RemoveWatermarkResultFragment resultFragment;
    /**
     * 2 selects the brush mode; any other value, including the default 1, uses the box.
     */
    public int action;
    /**
     * Registered as a field initialiser so it exists before the activity starts, as the Activity
     * Result API requires; the picked Uri, or null when the pick is cancelled, goes to onPicked.
     */
    public final ActivityResultLauncher<String> picker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRemoveWatermarkBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        action = getIntent().getIntExtra("ACTION", 1);
        binding.tvTitle.setText(action == 2 ? R.string.remove_precise : R.string.remove_standard);
        if (action == 2) {
            // Posted to watermarkView's queue, so RemoveHideRunnable runs later on the main thread
            // rather than inside onCreate.
            binding.watermarkView.post(new RemoveHideRunnable(this));
            binding.paintView.setVisibility(View.VISIBLE);
            binding.brushBar.setVisibility(View.VISIBLE);
            // Starts the brush at the seek bar's current progress so the two agree before the
            // first change.
            binding.paintView.setBrushSize(binding.seekBrush.getProgress());
            binding.seekBrush.setOnSeekBarChangeListener(new BrushSizeListener(this));
        }
        binding.ivBack.setOnClickListener(v -> finish());
        binding.btnRemove.setOnClickListener(v -> remove());
        picker.launch("image/*");
    }

    void onPicked(Uri uri) {
        // A null Uri opens no stream, and try-with-resources skips closing a null resource; any
        // open or decode failure is caught, so every path reaches the null check below.
        try (InputStream in = uri == null ? null : getContentResolver().openInputStream(uri)) {
            sourceBitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a decoded photo there is nothing to mark, so the screen closes.
        if (sourceBitmap == null) {
            finish();
            return;
        }
        binding.ivPhoto.setImageBitmap(sourceBitmap);
    }

    void remove() {
        if (sourceBitmap == null) {
            return;
        }
        // Built on the main thread before the worker starts, because it reads the views' current
        // matrix, box and strokes.
        Bitmap mask = buildMask();
        // Created on the first tap and reused on later ones.
        if (loadingDialog == null) {
            loadingDialog = new PictureLoadingDialog(this);
        }
        loadingDialog.show();
        new Thread(new WatermarkRemoveTask(this, mask)).start();
    }

    /**
     * A bitmap of the photo's size, opaque where the box or the brush strokes cover the photo.
     */
    public Bitmap buildMask() {
        Bitmap mask = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable photo = binding.ivPhoto.getDrawable();
        // The photo's on-screen rectangle comes from its drawable's intrinsic size mapped through
        // the image matrix; setRectToRect then maps that rectangle onto the mask's pixels, so a
        // box or stroke drawn in view coordinates lands on the matching photo pixels. Example: a
        // 1600 x 800 photo shown at 0,100 - 800,500 gives a scale of 2 and a shift of -100 in y,
        // so view point 400,300 marks photo pixel 800,400.
        RectF shown = new RectF(0, 0, photo.getIntrinsicWidth(), photo.getIntrinsicHeight());
        binding.ivPhoto.getImageMatrix().mapRect(shown);
        Matrix toPhoto = new Matrix();
        toPhoto.setRectToRect(shown, new RectF(0, 0, mask.getWidth(), mask.getHeight()), Matrix.ScaleToFit.FILL);
        Canvas canvas = new Canvas(mask);
        canvas.concat(toPhoto);
        if (action == 2) {
            // The brush layer is drawn from the view origin under the same transform; the box uses
            // a default Paint, which is opaque black.
            canvas.drawBitmap(binding.paintView.mask, 0, 0, null);
        } else {
            canvas.drawRect(binding.watermarkView.box, new Paint());
        }
        return mask;
    }

    /**
     * Closes the result and returns to marking, or leaves when no result shows. Safe off the main thread.
     */
    public void goBack() {
        // Posted to the main handler because fragment transactions and finish must run there, and
        // callers may be on the removal thread.
        InitApp.getMainHandler().post(() -> {
            if (resultFragment == null) {
                finish();
                return;
            }
            getSupportFragmentManager().popBackStack();
            binding.fragmentContainer.setVisibility(View.GONE);
            // Cleared so the next back press finishes the activity.
            resultFragment = null;
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes a shown result first instead of leaving the screen.
        goBack();
    }
}
