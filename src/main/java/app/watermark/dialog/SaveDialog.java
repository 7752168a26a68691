/*
 * Builds the dialog where the user picks how a picture is saved. The constructor inflates the
 * layout, checks that each required view is present, and wires the confirm button, the two size
 * fields and a list of save modes. requestSave decides whether the high definition save may run at
 * once or must first pass a pay, pay-or-reward or unlock dialog. Once it may run,
 * SaveConfirmAction sends the stored values to the SaveDialogListener and closes this dialog.
 */
package app.watermark.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.base.pay.PayCallback;
import app.base.pay.PayDialog;
import app.base.pay.PayOrRewardCallback;
import app.base.pay.PayOrRewardDialog;
import app.base.pay.PrefsUtils;
import app.base.pay.UnlockCallback;
import app.base.pay.UnlockDialog;
import app.base.pay.reward.RewardChecker;
import app.base.ui.BaseActivity;
import app.watermark.adapter.BaseItemAdapter;
import app.watermark.adapter.ItemViewHolder;
import app.watermark.databinding.SaveDialogBinding;

import com.jddmob.shuiyin.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 保存图片Dialog
 */
public class SaveDialog extends Dialog {

    /**
     * The three save mode labels shown in the list; the first one is selected when the dialog is
     * built.
     */
    public static final String[] SAVE_MODES = {"标准", "超高清", "自定义"};


    public final BaseActivity activity;
    public final SaveDialogBinding binding;

    /**
     * The save mode list adapter; its selectedItems set holds the mode that is currently chosen.
     */
    public BaseItemAdapter<String, ItemViewHolder> adapter;
    /**
     * Gets the selected save mode and the final save request; it may stay null, and
     * SaveConfirmAction checks for that.
     */
    public SaveDialogListener listener;
    public TextWatcher heightWatcher, widthWatcher;

    /**
     * The starting size and mode; they are set only after the constructor has found every view.
     */
    public int height;
    public int width;
    public int saveMode;
    public HashMap<String, Object> extras;

    /**
     * Every required view must be in the layout. The first missing id is named in a
     * NullPointerException, and saveMode, width and height are stored only after setup succeeds.
     */
    public SaveDialog(BaseActivity context, int saveMode, int width, int height) {
        super(context, R.style.BaseDialog);
        this.activity = context;

        View view = getLayoutInflater().inflate(R.layout.dialog_save_pic, null, false);
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.btn_save;
        Button btnSave = view.findViewById(R.id.btn_save);
        if (btnSave != null) {
            missingId = R.id.center;
            TextView center = view.findViewById(R.id.center);
            if (center != null) {
                missingId = R.id.et_height;
                EditText etHeight = view.findViewById(R.id.et_height);
                if (etHeight != null) {
                    missingId = R.id.et_width;
                    EditText etWidth = view.findViewById(R.id.et_width);
                    if (etWidth != null) {
                        missingId = R.id.pixel_custom;
                        RelativeLayout pixelCustom = view.findViewById(R.id.pixel_custom);
                        if (pixelCustom != null) {
                            missingId = R.id.recycler_save_type;
                            RecyclerView recyclerView = view.findViewById(R.id.recycler_save_type);
                            if (recyclerView != null) {
                                FrameLayout root = (FrameLayout) view;
                                binding = new SaveDialogBinding(root, btnSave, center, etHeight, etWidth,
                                        pixelCustom, recyclerView);
                                // The inflated root becomes the dialog's content, so the views
                                // found above are the ones the user sees.
                                setContentView(root);

                                // The confirm button starts the save flow through
                                // ConfirmClickListener, which is given this dialog.
                                btnSave.setOnClickListener(new ConfirmClickListener(this));
                                heightWatcher = new WidthTextWatcher(this);
                                widthWatcher = new HeightTextWatcher(this);
                                etWidth.addTextChangedListener(widthWatcher);
                                etHeight.addTextChangedListener(heightWatcher);

                                // The value comes from the ad manager for the high definition key
                                // and is passed to the adapter; it stays false when there is no
                                // activity.
                                boolean isPaid = false;
                                if (context != null) {
                                    isPaid = context.adManager.isEnabled("ad_reward_save_high_definition_photo");
                                }
                                List<String> list = Arrays.asList(SAVE_MODES);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new SaveTypeAdapter(this, getContext(), R.layout.list_item_select_save_size,
                                        list, isPaid);
                                // The first mode is selected before the adapter is attached, so
                                // the list first shows with an item already chosen.
                                adapter.selectedItems.add(list.get(0));
                                // With change animations turned off, an item whose selection
                                // changes is redrawn in place instead of cross-fading.
                                SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
                                if (itemAnimator != null) {
                                    itemAnimator.setSupportsChangeAnimations(false);
                                }
                                // Item clicks go to ItemVisibilityListener, which is given this
                                // dialog.
                                adapter.itemClickListener = new ItemVisibilityListener(this);
                                recyclerView.setAdapter(adapter);

                                // The window is made to fill the screen width and fit its content
                                // height.
                                Window window = getWindow();
                                if (window != null) {
                                    WindowManager.LayoutParams params = window.getAttributes();
                                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    window.setAttributes(params);
                                }
                                // If a required view is missing, the constructor throws before
                                // this point and these fields are never set.
                                this.width = width;
                                this.height = height;
                                this.saveMode = saveMode;
                                return;
                            }
                        }
                    }
                }
            }
        }
        // The name of the first view id that could not be found goes into the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Runs the save only if the owning activity is still there and not finishing. The save runs at
     * once for a VIP user, when the ads_enabled pref is false, or when the high definition reward
     * pref is already true. Otherwise a lock dialog is shown and the action is handed to its
     * callback. For example, a user who is not VIP, with ads enabled, no reward flag, pay turned
     * off and the ad manager disabled, falls through and saves at once.
     */
    public static void requestSave(SaveDialog dialog, String text, int x, int y) {
        Activity owner = dialog.activity;
        if (owner != null && !owner.isFinishing()) {
            BaseActivity activity = dialog.activity;
            SaveConfirmAction action = new SaveConfirmAction(dialog, text, x, y);
            // the high definition save is locked behind payment or a reward ad
            if (!PrefsUtils.isVip(activity) && PrefsUtils.getBoolean(activity, "ads_enabled", true)
                    && !activity.getApplicationContext()
                    .getSharedPreferences("pay_manager_pref", 0)
                    .getBoolean("ad_reward_save_high_definition_photo", false)) {
                DialogFragment lockDialog;
                FragmentManager fragmentManager;
                String tag;
                // With pay enabled, the user may either pay or watch a reward ad if the ad manager
                // allows ads, or may only pay if it does not.
                if (new RewardChecker(activity.getApplicationContext())
                        .isPayEnabled("ad_reward_save_high_definition_photo")) {
                    if (activity.adManager.isEnabled("ad_reward_save_high_definition_photo")) {
                        PayOrRewardDialog payOrRewardDialog = new PayOrRewardDialog();
                        lockDialog = payOrRewardDialog;
                        payOrRewardDialog.key = "ad_reward_save_high_definition_photo";
                        payOrRewardDialog.callback = new PayOrRewardCallback(action);
                        fragmentManager = activity.getSupportFragmentManager();
                        tag = "payOrRewardDialog";
                    } else {
                        PayDialog payDialog = new PayDialog();
                        lockDialog = payDialog;
                        payDialog.key = "ad_reward_save_high_definition_photo";
                        payDialog.callback = new PayCallback(action);
                        fragmentManager = activity.getSupportFragmentManager();
                        tag = "payDialog";
                    }
                    lockDialog.show(fragmentManager, tag);
                    return;
                }
                // With pay disabled, an unlock dialog is shown only when ads are enabled for this
                // key.
                if (activity.adManager.isEnabled("ad_reward_save_high_definition_photo")) {
                    UnlockDialog unlockDialog = new UnlockDialog();
                    lockDialog = unlockDialog;
                    unlockDialog.key = "ad_reward_save_high_definition_photo";
                    unlockDialog.callback = new UnlockCallback(action);
                    fragmentManager = activity.getSupportFragmentManager();
                    tag = "unlockDialog";
                    lockDialog.show(fragmentManager, tag);
                    return;
                }
            }
            // Reached when no lock applies or no lock dialog is shown.
            action.confirm();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        System.gc();
    }

    /**
     * Implemented by the screen that owns this dialog to get the save mode choice and the final
     * request.
     */
    public interface SaveDialogListener {
        /**
         * Gets the label of the save mode the user selected.
         */
        void onItemSelected(String saveType);

        void onSave(String saveType, int width, int height);
    }
}
