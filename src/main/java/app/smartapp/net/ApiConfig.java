/*
 * Process-wide holder of the config-server settings in one shared instance; its fields stay null
 * until init copies them from string resources.
 */
package app.smartapp.net;

import android.content.Context;

import com.jddmob.shuiyin.R;

/**
 * Config-server settings, read from the resources (res/values/start.xml).
 */
public final class ApiConfig {
    public static final ApiConfig INSTANCE = new ApiConfig();

    public String baseUrl;
    public String appId;
    public String appKey;
    public String channel;

    /**
     * Calling it again overwrites all four fields from the given context's resources.
     */
    public void init(Context context) {
        baseUrl = context.getString(R.string.config_base_url);
        appId = context.getString(R.string.config_app_id);
        appKey = context.getString(R.string.config_app_key);
        channel = context.getString(R.string.config_channel);
    }
}
