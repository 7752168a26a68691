/*
 * Adapter base that inflates one layout per row and leaves binding each row to subclasses through
 * bindItem, while keeping a selection set the rows can read. A tap first toggles the row's item in
 * selectedItems and asks for that row to be rebound. It then reports the tap to itemClickListener,
 * so the listener already sees the new selection.
 */
package app.watermark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.TreeSet;

/**
 * RecyclerView adapter over a list and one item layout that keeps the selected items; a tap on a
 * row calls selectItem, then itemClickListener.
 */
public abstract class BaseItemAdapter<T, VH extends ItemViewHolder> extends RecyclerView.Adapter<VH> {
    public final Context context;
    public final int layoutRes;
    public final List<T> items;
    /**
     * Kept in natural order, so T must be Comparable, and items that compare as equal are selected
     * as one.
     */
    public final TreeSet<T> selectedItems = new TreeSet<>();
    public ItemClickAdapter.OnItemClickListener itemClickListener;

    public BaseItemAdapter(Context context, int layoutRes, List<T> items) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
    }

    public abstract void bindItem(VH holder, T item, int position);

    /** Toggles the tapped item in selectedItems. */
    public void selectItem(RecyclerView parent, VH holder, int position) {
        T item = getItem(position);
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        // Rebinding the row makes onBindViewHolder call bindItem again for it with the changed
        // selection.
        notifyItemChanged(position);
    }

    /** The item at position, or null when there is none. */
    public T getItem(int position) {
        // Guards both ends, so any out-of-range position gives null rather than throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = (VH) new ItemViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than at creation, because RecyclerView reuses a holder for
            // other rows.
            int position = holder.getAdapterPosition();
            selectItem((RecyclerView) parent, holder, position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick((RecyclerView) parent, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
