/*
 * Holds one inflated row; getView searches the row's view tree on every call and gives null when
 * no view has that id.
 */
package app.watermark.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row's holder; looks up the row's views by id.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
