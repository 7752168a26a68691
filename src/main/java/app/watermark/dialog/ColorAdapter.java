package app.watermark.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.watermark.adapter.ItemClickAdapter;
import app.watermark.adapter.ItemViewHolder;

import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.main.AddWatermarkActivity;

import java.util.List;

/**
 * Binds color swatches, and each list item must be an Integer.
 */
public class ColorAdapter extends ItemClickAdapter {
    public final AddWatermarkActivity activity;

    public ColorAdapter(AddWatermarkActivity activity, Context context, List items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, Object object, int position) {
        int color = (Integer) object;
        TextView tv = (TextView) holder.getView(R.id.tv_color);
        // The custom colour entry (-1) shows the zdyhb drawable instead of a filled circle.
        if (color == -1) {
            tv.setBackgroundResource(R.drawable.zdyhb);
        } else {
            AddWatermarkActivity context = this.activity;
            int resId = R.drawable.shape_circle;
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            GradientDrawable bg = (GradientDrawable) drawable;
            if (bg != null) {
                // its own copy of the shape's state, so the other swatches keep their colours
                bg.mutate();
                // Every entry other than -1 is passed to getColor, so it must be a color
                // resource id, not an ARGB value.
                bg.setColor(ContextCompat.getColor(this.activity, color));
                tv.setBackground(bg);
            }
        }
    }
}
