/*
 * Lists save options as single-choice radio rows. selectItem replaces the selection set with the
 * tapped label and refreshes only the old and new rows, and bindItem checks any row whose label is
 * in that set.
 */
package app.watermark.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jddmob.shuiyin.R;

import java.util.List;

import app.watermark.adapter.BaseItemAdapter;
import app.watermark.adapter.ItemViewHolder;

public class SaveTypeAdapter extends BaseItemAdapter {

    /**
     * This starts at 0, so the first tap also refreshes row 0.
     */
    public int selectedPosition = 0;
    public final boolean showVideoIcon;

    public SaveTypeAdapter(SaveDialog dialog, Context context, int layoutRes, List items, boolean showVideoIcon) {
        super(context, layoutRes, items);
        this.showVideoIcon = showVideoIcon;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, Object item, int position) {
        String text = (String) item;
        ((TextView) viewHolder.getView(R.id.checkbox_save)).setText(text);
        ((RadioButton) viewHolder.getView(R.id.checkbox_save)).setChecked(selectedItems.contains(text));
        // The video icon shows on every option except the one labelled 标准, and only when
        // showVideoIcon is set. Selection is keyed by label, so two options with the same label
        // would both appear checked.
        viewHolder.getView(R.id.iv_video_icon).setVisibility(!"标准".equals(text) && showVideoIcon ? View.VISIBLE : View.GONE);
    }

    @Override
    public void selectItem(RecyclerView parent, ItemViewHolder holder, int position) {
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        String str = (String) getItem(position);
        if (str != null) {
            // Clearing before adding keeps at most one selected label, which ConfirmClickListener
            // reads with first().
            selectedItems.clear();
            selectedItems.add(str);
        }
        // A null item still moves selectedPosition and refreshes the row, but the previous label
        // stays selected.
        selectedPosition = position;
        notifyItemChanged(position);
    }
}
