package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK (no ad network here). Whether an ad slot is on comes from the remote
 * config ("1" under the slot's key); a banner shows nothing and no rewarded ad ever completes.
 */
public class AdService {
    public final Context context;

    public AdService(Context context) {
        this.context = context;
    }

    public boolean isEnabled(String key) {
        return "1".equals(context.getApplicationContext()
            .getSharedPreferences("remote_config", 0).getString(key, "0"));
    }

    public boolean isRewardAvailable(String key) {
        return isEnabled(key);
    }

    public void showBanner(String key, ViewGroup container) {
        container.removeAllViews();
    }

    public void showReward(Activity activity, String key, RewardListener listener) {
        listener.onReward(false);
    }

    public interface RewardListener {
        void onReward(boolean completed);
    }
}
