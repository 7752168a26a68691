/*
 * Handles two kinds of radio choice. One kind switches between text and picture mode, showing one
 * group and hiding the other. The other kind sets the watermark slope on the activity. A single id
 * falls into only one of the two chains, since the mode ids match none of the slope ids.
 */
package app.watermark.dialog;

import android.view.View;
import android.widget.RadioGroup;

import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.main.AddWatermarkActivity;

public class SlopeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final AddWatermarkActivity activity;

    public SlopeRadioListener(AddWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        if (id == R.id.rb_text) {
            activity.textMode = true;
            activity.binding.textGroup.setVisibility(View.VISIBLE);
            activity.binding.picGroup.setVisibility(View.GONE);
        } else if (id == R.id.rb_pic) {
            activity.textMode = false;
            activity.binding.picGroup.setVisibility(View.VISIBLE);
            activity.binding.textGroup.setVisibility(View.GONE);
        }

        // The slope choices map to angles: horizontal 0, vertical 90, left 45 and right −45
        // degrees; any other id does nothing more.
        if (id == R.id.rb_slope_h) {
            AddWatermarkActivity.setSlope(activity, 0);
        } else if (id == R.id.rb_slope_v) {
            AddWatermarkActivity.setSlope(activity, 90);
        } else if (id == R.id.rb_slope_l45) {
            AddWatermarkActivity.setSlope(activity, 45);
        } else if (id == R.id.rb_slope_r45) {
            AddWatermarkActivity.setSlope(activity, -45);
        } else {
            return;
        }
    }
}
