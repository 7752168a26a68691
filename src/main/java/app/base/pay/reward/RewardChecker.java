/*
 * Reads the "pay_enabled" string from the private "remote_config" preferences again on each call.
 */
package app.base.pay.reward;

import android.content.Context;

/**
 * Reads from the remote config whether paid unlocks are offered ("pay_enabled", "1" when missing).
 */
public class RewardChecker {
    public final Context context;

    public RewardChecker(Context context) {
        this.context = context;
    }

    public boolean isPayEnabled(String key) {
        // Only the exact string "1" enables paying; any other stored value disables it.
        return "1".equals(context.getSharedPreferences("remote_config", 0).getString("pay_enabled", "1"));
    }
}
