/*
 * Shows the save dialog's custom-size input area when the tapped option is the third save mode,
 * and hides it for any other option.
 */
package app.watermark.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.watermark.adapter.ItemClickAdapter;
import app.watermark.adapter.ItemViewHolder;

public class ItemVisibilityListener implements ItemClickAdapter.OnItemClickListener {

    public final SaveDialog dialog;

    public ItemVisibilityListener(SaveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(RecyclerView parent, ItemViewHolder holder, int position) {
        String name = dialog.adapter.getItem(position);
        RelativeLayout customLayout;
        int visibility;
        // Hidden uses INVISIBLE rather than GONE, so the area keeps its space and the dialog does
        // not change height when the user switches options.
        if (SaveDialog.SAVE_MODES[2].equals(name)) {
            customLayout = dialog.binding.rlCustomSize;
            visibility = View.VISIBLE;
        } else {
            customLayout = dialog.binding.rlCustomSize;
            visibility = View.INVISIBLE;
        }
        customLayout.setVisibility(visibility);
    }
}
