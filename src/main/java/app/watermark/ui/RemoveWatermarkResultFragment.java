/*
 * Shows the bitmap held in sourceBitmap in a zoomable image view, with the back button routed to
 * ResultBackListener and the save button to ShowPopupClickListener. Those helpers and the save
 * callbacks read and write this fragment's public fields: activity is set in onAttach,
 * loadingDialog is created and dismissed during saving, and imageSaver is bound to this fragment
 * when it is constructed.
 */
package app.watermark.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.editview.save.ImageSaver;
import app.common.kit.ui.base.BaseFragment;
import app.watermark.core.databinding.RemoveWatermarkResultBinding;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.main.RemoveWatermarkActivity;
import com.luck.picture.lib.dialog.PictureLoadingDialog;

public class RemoveWatermarkResultFragment extends BaseFragment {
    /**
     * Built with the fragment itself, so it exists before onAttach; WatermarkSizeCallback starts
     * saves through it.
     */
    public final ImageSaver imageSaver = new ImageSaver(this);
    public RemoveWatermarkActivity activity;
    public RemoveWatermarkResultBinding binding;
    public PictureLoadingDialog loadingDialog;
    /**
     * Must be assigned before onCreateView for the image to be shown; the save button does nothing
     * while it is null.
     */
    public Bitmap sourceBitmap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a RemoveWatermarkActivity or this cast throws ClassCastException.
        this.activity = (RemoveWatermarkActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = getLayoutInflater().inflate(R.layout.fragment_remove_watermark_result, null, false);
        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.btn_save;
        // missingId is moved on before each lookup so the exception below names the first absent
        // view.
        AppCompatButton btnSave = (AppCompatButton) view.findViewById(R.id.btn_save);
        if (btnSave != null) {
            missingId = R.id.image_result;
            SubsamplingScaleImageView imageResult = (SubsamplingScaleImageView) view.findViewById(R.id.image_result);
            if (imageResult != null) {
                missingId = R.id.iv_back;
                ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
                if (ivBack != null) {
                    missingId = R.id.tv_title;
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    if (tvTitle != null) {
                        binding = new RemoveWatermarkResultBinding((RelativeLayout) view, btnSave, imageResult, ivBack, tvTitle);
                        // Read once while building the view; a null bitmap leaves the image view
                        // empty.
                        Bitmap bitmap = this.sourceBitmap;
                        if (bitmap != null) {
                            imageResult.setImage(ImageSource.bitmap(bitmap));
                        }
                        binding.btnSave.setOnClickListener(new ShowPopupClickListener(this));
                        binding.ivBack.setOnClickListener(new ResultBackListener(this));
                        return binding.rootView;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
