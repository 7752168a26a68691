/*
 * Handles taps on the add-watermark screen's color list. A regular entry holds a color resource
 * id, which is resolved and applied to the watermark at once. The custom entry opens a
 * bottom-sheet color picker that is built on first use and then kept on the activity. The picker
 * reports colors through ColorPickListener, while ColorSheetCallback and SheetTouchListener
 * together control when the sheet can be dragged.
 */
package app.watermark.dialog;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.colorpick.ColorPickerView;
import com.jddmob.shuiyin.main.AddWatermarkActivity;

import app.util.AppLog;
import app.util.DensityUtils;
import app.watermark.adapter.ItemClickAdapter;
import app.watermark.adapter.ItemViewHolder;

public class ColorItemClickListener implements ItemClickAdapter.OnItemClickListener {

    public final AddWatermarkActivity activity;
    public final ItemClickAdapter adapter;

    public ColorItemClickListener(AddWatermarkActivity activity, ItemClickAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(RecyclerView parent, ItemViewHolder holder, int position) {
        // A null item ends the click with no feedback.
        Integer color = (Integer) adapter.getItem(position);
        if (color == null) {
            return;
        }
        int colorRes;
        // -1 stands for the custom color picker entry
        if (color == -1) {
            // The picker needs an image first. Without one, the user only sees a toast and no
            // dialog opens.
            if (activity.selectedImage == null) {
                ToastUtils.showShort(R.string.please_select_an_image_first);
            } else {
                // The dialog is built only on the first custom tap. Later taps reuse the same
                // dialog, its views and its listeners.
                if (activity.colorPickDialog == null) {
                    View dialogLayout = LayoutInflater.from(activity)
                            .inflate(R.layout.dialog_color_pick, null, false);
                    View ivClose = dialogLayout.findViewById(R.id.iv_close);
                    ColorPickerView mColorPickView = dialogLayout.findViewById(R.id.color_pick_view);
                    mColorPickView.setAlphaSliderVisible(false);
                    mColorPickView.setPanelSpacing(DensityUtils.dp2px(35.0F));
                    mColorPickView.setALPHA_PANEL_WIDTH(DensityUtils.dp2px(10.0F));
                    mColorPickView.setHUE_PANEL_WIDTH(DensityUtils.dp2px(14.0F));
                    mColorPickView.setOnColorChangedListener(new ColorPickListener(activity));
                    activity.colorPickDialog = new BottomSheetDialog(activity, R.style.TransBottomSheetDialogStyle);
                    activity.colorPickDialog.setContentView(dialogLayout);
                    BottomSheetBehavior behavior = activity.colorPickDialog.getBehavior();
                    behavior.addBottomSheetCallback(new ColorSheetCallback(activity, behavior));
                    ivClose.setOnTouchListener(new SheetTouchListener(activity, behavior));
                    activity.colorPickDialog.setCancelable(true);
                    behavior.setDraggable(false);
                    activity.colorPickDialog.setCanceledOnTouchOutside(true);
                }
                activity.colorPickDialog.show();
            }
            // The custom entry has no resource id, so 0 is logged for it.
            colorRes = 0;
        } else {
            colorRes = color;
            // The item is a color resource id, not a packed color, so it is resolved through
            // ContextCompat before being applied.
            activity.setWatermarkColor(ContextCompat.getColor(activity, colorRes));
        }
        AppLog.d("color_select", "item click:" + colorRes);
    }
}
