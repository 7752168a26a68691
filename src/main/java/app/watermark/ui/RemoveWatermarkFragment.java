/*
 * Builds the screen offering standard and precise watermark removal, shows a banner ad, and opens
 * RemoveWatermarkActivity with an ACTION extra. Standard removal starts at once with ACTION 1.
 * Precise removal goes through a PreciseRemoveStarter, which either runs at once or is handed to a
 * pay, reward or unlock dialog depending on VIP status, the ads setting, a stored reward flag, the
 * reward checker and adHelper. onCreateView must run first, since it builds the binding
 * onViewCreated uses and wires both buttons to onClick.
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
import app.base.pay.PayCallback;
import app.base.pay.PayDialog;
import app.base.pay.PayOrRewardCallback;
import app.base.pay.PayOrRewardDialog;
import app.base.pay.PrefsUtils;
import app.base.pay.UnlockCallback;
import app.base.pay.UnlockDialog;
import app.base.pay.reward.RewardChecker;
import app.util.view.helper.ViewUtils;
import app.watermark.adapter.ItemClickAdapter;
import app.watermark.adapter.ItemViewHolder;
import app.watermark.core.databinding.RemoveWatermarkBinding;

import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.main.MainActivity;
import com.jddmob.shuiyin.main.RemoveWatermarkActivity;

public class RemoveWatermarkFragment extends BaseFragment implements View.OnClickListener {
    public RemoveWatermarkBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = getLayoutInflater().inflate(R.layout.fragment_remove_watermark, null, false);
        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.ads_container;
        // missingId is moved on before each lookup, so when a nested check fails the exception
        // names the first absent view.
        FrameLayout adsContainer = (FrameLayout) view.findViewById(R.id.ads_container);
        if (adsContainer != null) {
            missingId = R.id.btn_precision_clear_watermark;
            TextView btnPrecisionClearWatermark = (TextView) view.findViewById(R.id.btn_precision_clear_watermark);
            if (btnPrecisionClearWatermark != null) {
                missingId = R.id.btn_standard_clear_watermark;
                TextView btnStandardClearWatermark = (TextView) view.findViewById(R.id.btn_standard_clear_watermark);
                if (btnStandardClearWatermark != null) {
                    missingId = R.id.iv_pic;
                    ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
                    if (ivPic != null) {
                        missingId = R.id.point;
                        View point = view.findViewById(R.id.point);
                        if (point != null) {
                            missingId = R.id.tv_title;
                            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                            if (tvTitle != null) {
                                // The root view is cast to ConstraintLayout, so the layout's root
                                // must be that type.
                                binding = new RemoveWatermarkBinding((ConstraintLayout) view, adsContainer, btnPrecisionClearWatermark, btnStandardClearWatermark, ivPic, point, tvTitle);
                                btnStandardClearWatermark.setOnClickListener(this);
                                binding.btnPrecisionClearWatermark.setOnClickListener(this);
                                return binding.rootView;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Uses the ads_container captured in the binding, which exists only if onCreateView
        // returned normally.
        adHelper.showBanner("ad_banner_watermark", binding.adsContainer);
    }

    @Override
    public void onClick(final View view) {
        // Kept final before the fast-click check so the deferred listener can branch on it later.
        final int id = view.getId();
        if (ViewUtils.isFastClick()) {
            return;
        }
        // The host must be MainActivity or the cast throws; a null activity ends the click
        // quietly.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return;
        }
        mainActivity.runAction(new ItemClickAdapter.ItemClickListener() {
            @Override
            public void call(ItemViewHolder itemViewHolder, int i) {
                final RemoveWatermarkFragment removeWatermarkFragment = RemoveWatermarkFragment.this;
                int clickedId = id;
                if (clickedId == R.id.btn_standard_clear_watermark) {
                    Intent intent = new Intent(removeWatermarkFragment.getActivity(), RemoveWatermarkActivity.class);
                    intent.putExtra("ACTION", 1);
                    removeWatermarkFragment.startActivity(intent);
                } else if (clickedId == R.id.btn_precision_clear_watermark) {
                    // The same starter is either confirmed here or handed to whichever dialog is
                    // shown below.
                    final PreciseRemoveStarter preciseRemoveStarter = new PreciseRemoveStarter(removeWatermarkFragment);
                    // Precise removal starts directly unless ads are on and the feature is not yet unlocked
                    if (PrefsUtils.isVip(removeWatermarkFragment.requireContext()) || !PrefsUtils.getBoolean(removeWatermarkFragment.requireContext(), "ads_enabled", true) || removeWatermarkFragment.requireContext().getApplicationContext().getSharedPreferences("pay_manager_pref", 0).getBoolean("ad_reward_precise_remove_watermark", false)) {
                        preciseRemoveStarter.confirm();
                        return;
                    }
                    // Here the user is not VIP, ads are on and the flag is unset; with paying
                    // enabled, a loaded reward ad leads to the pay-or-reward dialog, otherwise to
                    // the pay dialog.
                    boolean payable = new RewardChecker(removeWatermarkFragment.requireContext()).isPayEnabled("ad_reward_precise_remove_watermark");
                    if (payable) {
                        if (removeWatermarkFragment.adHelper.isRewardAvailable("ad_reward_precise_remove_watermark")) {
                            PayOrRewardDialog payOrRewardDialog = new PayOrRewardDialog();
                            payOrRewardDialog.key = "ad_reward_precise_remove_watermark";
                            payOrRewardDialog.callback = new PayOrRewardCallback(preciseRemoveStarter);
                            // Each dialog gets the same key and starter and is shown on the child
                            // fragment manager under its own tag.
                            payOrRewardDialog.show(removeWatermarkFragment.getChildFragmentManager(), "payOrRewardDialog");
                            return;
                        }
                        PayDialog payDialog = new PayDialog();
                        payDialog.key = "ad_reward_precise_remove_watermark";
                        payDialog.callback = new PayCallback(preciseRemoveStarter);
                        payDialog.show(removeWatermarkFragment.getChildFragmentManager(), "payDialog");
                    } else if (removeWatermarkFragment.adHelper.isRewardAvailable("ad_reward_precise_remove_watermark")) {
                        UnlockDialog unlockDialog = new UnlockDialog();
                        unlockDialog.key = "ad_reward_precise_remove_watermark";
                        unlockDialog.callback = new UnlockCallback(preciseRemoveStarter);
                        unlockDialog.show(removeWatermarkFragment.getChildFragmentManager(), "unlockDialog");
                    } else {
                        preciseRemoveStarter.confirm();
                    }
                }
            }
        });
    }
}
