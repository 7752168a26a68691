/*
 * Adapter base over a raw List. onCreateViewHolder inflates layoutId for each row and hooks its
 * click. onBindViewHolder passes the row's item to the subclass's bindItem. A tap reaches
 * itemClickListener only when one is set. The adapter keeps the caller's own list, so changes to
 * that list need the usual notify calls to show.
 */
package app.watermark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list and one item layout; reports taps on a row to itemClickListener.
 */
public abstract class ItemClickAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final Context context;
    public final List items;
    public final int layoutId;
    public OnItemClickListener itemClickListener;

    public ItemClickAdapter(Context context, List items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public abstract void bindItem(ItemViewHolder holder, Object item, int position);

    /** The item at position, or null when there is none. */
    public Object getItem(int position) {
        // Guards both ends, so any out-of-range position gives null rather than throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Position is read at tap time, since the holder may have been reused for another
                // row since it was created.
                itemClickListener.onItemClick((RecyclerView) parent, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, ItemViewHolder holder, int position);
    }

    public interface ItemClickListener {
        void call(ItemViewHolder holder, int position);
    }
}
