/*
 * Builds the screen offering two ways to add a watermark, shows a banner ad in it, and opens
 * AddWatermarkActivity with an ADD_ACTION extra chosen by the tapped button. onCreateView must run
 * first: it creates the binding that onViewCreated reads for the banner container, and it wires
 * both buttons to onClick. onClick drops rapid taps, then passes the navigation to the hosting
 * MainActivity as a listener, so when the activity actually starts depends on runAction.
 */
package app.watermark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.kit.ui.base.BaseFragment;
import app.util.view.helper.ViewUtils;
import app.watermark.adapter.ItemClickAdapter;
import app.watermark.adapter.ItemViewHolder;
import app.watermark.core.databinding.AddWatermarkBinding;

import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.main.AddWatermarkActivity;
import com.jddmob.shuiyin.main.MainActivity;

public class AddWatermarkFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Null until onCreateView has found all six views; onViewCreated relies on it being set.
     */
    public AddWatermarkBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, and the root is later cast to ConstraintLayout, so the
        // layout's root must be that type.
        View view = getLayoutInflater().inflate(R.layout.fragment_add_watermark, null, false);
        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.ads_container;
        // Each lookup runs only if the previous one succeeded, and missingId is moved on just
        // before it, so it names the first absent view; e.g. if only iv_pic is missing, missingId
        // is still R.id.iv_pic when the checks fall through.
        FrameLayout adsContainer = (FrameLayout) view.findViewById(R.id.ads_container);
        if (adsContainer != null) {
            missingId = R.id.btn_add_fullscreen_mask;
            TextView btnAddFullscreenMask = (TextView) view.findViewById(R.id.btn_add_fullscreen_mask);
            if (btnAddFullscreenMask != null) {
                missingId = R.id.btn_add_single_mask;
                TextView btnAddSingleMask = (TextView) view.findViewById(R.id.btn_add_single_mask);
                if (btnAddSingleMask != null) {
                    missingId = R.id.iv_pic;
                    ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
                    if (ivPic != null) {
                        missingId = R.id.point;
                        View point = view.findViewById(R.id.point);
                        if (point != null) {
                            missingId = R.id.tv_title;
                            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                            if (tvTitle != null) {
                                binding = new AddWatermarkBinding((ConstraintLayout) view, adsContainer, btnAddFullscreenMask, btnAddSingleMask, ivPic, point, tvTitle);
                                btnAddSingleMask.setOnClickListener(this);
                                binding.btnAddFullscreenMask.setOnClickListener(this);
                                return binding.rootView;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the exception carries that id's full resource
        // name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // adHelper comes from BaseFragment; the banner goes into the ads_container captured in the
        // binding.
        adHelper.showBanner("ad_banner_watermark", binding.adsContainer);
    }

    @Override
    public void onClick(final View view) {
        // Read before the fast-click check and kept final so the deferred listener can still
        // branch on it after onClick returns.
        final int id = view.getId();
        if (ViewUtils.isFastClick()) {
            return;
        }
        // The host must be MainActivity or this cast throws; a null activity, as after detaching,
        // ends the click without effect.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return;
        }
        // The holder and position passed to call are ignored; only the captured button id picks
        // the target.
        mainActivity.runAction(new ItemClickAdapter.ItemClickListener() {
            @Override
            public void call(ItemViewHolder itemViewHolder, int i) {
                AddWatermarkFragment addWatermarkFragment = AddWatermarkFragment.this;
                Intent intent;
                if (id == R.id.btn_add_single_mask) {
                    intent = new Intent(addWatermarkFragment.getActivity(), AddWatermarkActivity.class);
                    // 0 marks the single-mask button and 1 the full-screen one; any other id
                    // returns without starting anything.
                    intent.putExtra("ADD_ACTION", 0);
                } else if (id == R.id.btn_add_fullscreen_mask) {
                    intent = new Intent(addWatermarkFragment.getActivity(), AddWatermarkActivity.class);
                    intent.putExtra("ADD_ACTION", 1);
                } else {
                    return;
                }
                addWatermarkFragment.startActivity(intent);
            }
        });
    }
}
