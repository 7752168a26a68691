/*
 * Base dialog that shows a pay button, a rewarded-ad button or both, as the subclass's constructor
 * flags decide. Both buttons send their outcome to the same result handler. On success it stores
 * true under key in the "pay_manager_pref" preferences, closes the dialog and runs callback. The
 * caller must set key and callback before the user can tap a button.
 */
package app.base.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.base.dialog.ActionDialogContract;
import app.base.ui.BaseActivity;
import app.billing.BillingService;

import com.blankj.utilcode.util.ToastUtils;
import com.jddmob.shuiyin.R;

/**
 * Unlocks the feature `key` by a payment and/or a rewarded ad; on success records the unlock in
 * "pay_manager_pref" and runs `callback`.
 */
public abstract class LockDialog extends DialogFragment {
    /**
     * Names the feature; it is passed to the purchase or ad request and is also the preference key
     * that records the unlock.
     */
    public String key;
    public ActionDialogContract.ActionDialogCallback callback;
    private final boolean pay, reward;

    /**
     * Package-private, so only the subclasses in this package choose which buttons appear.
     */
    LockDialog(boolean pay, boolean reward) {
        this.pay = pay;
        this.reward = reward;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_pay_unlock, container, false);
        View btnPay = view.findViewById(R.id.btn_pay);
        View btnReward = view.findViewById(R.id.btn_reward);
        btnPay.setVisibility(pay ? View.VISIBLE : View.GONE);
        btnReward.setVisibility(reward ? View.VISIBLE : View.GONE);
        btnPay.setOnClickListener(v -> BillingService.purchase(requireActivity(), key, this::onResult));
        // The cast requires the hosting activity to be a BaseActivity, whose adManager shows the
        // ad.
        btnReward.setOnClickListener(v -> ((BaseActivity) requireActivity()).adManager.showReward(requireActivity(), key, this::onResult));
        return view;
    }

    private void onResult(boolean unlocked) {
        if (!unlocked) {
            ToastUtils.showShort(R.string.unlock_failed);
            return;
        }
        // apply() makes the change visible in memory at once and writes it to disk in the
        // background; mode 0 is the private mode.
        requireContext().getApplicationContext().getSharedPreferences("pay_manager_pref", 0)
                .edit().putBoolean(key, true).apply();
        // Dismisses before running the callback, so the dialog is already closing when the
        // unlocked action starts.
        dismiss();
        callback.confirm();
    }
}
