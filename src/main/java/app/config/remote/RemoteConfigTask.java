/*
 * Stores the top-level entries of a JSON object string in the private "remote_config" shared
 * preferences, together with how many were written. It then reacts to the request's status code
 * through a RemoteConfigListener. Status 200 reports success to the listener's delegate. Status
 * 404 first sends app information through Retrofit and then reports success. Any other code shows
 * a non-cancelable dialog and reports nothing. Storage runs whenever json is non-empty, whatever
 * the status, while status handling needs a callback whose fragment is still attached.
 */
package app.config.remote;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.editview.PackageUtils;
import app.smartapp.net.ApiCallback;
import app.smartapp.net.ApiConfig;
import app.smartapp.net.ApiService;
import app.smartapp.style.CancelClickListener;
import app.smartapp.style.OpenSettingsClickListener;
import app.smartapp.style.RemoteConfigListener;

import com.jddmob.shuiyin.R;
import com.qixinginc.module.smartapp.style.defaultstyle.StartLoadingFragment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Iterator;

import org.json.JSONObject;

public final class RemoteConfigTask implements Runnable {

    /**
     * Supplies the context whose application context opens the preferences.
     */
    public final RemoteConfig owner;
    public final String json;
    public final RemoteConfig.Callback callback;
    public final int statusCode;

    public RemoteConfigTask(RemoteConfig owner, String json, RemoteConfig.Callback callback, int statusCode) {
        this.owner = owner;
        this.json = json;
        this.callback = callback;
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {
        // A null or empty body skips storage, so previously stored keys and param_count stay as
        // they were.
        if (!TextUtils.isEmpty(json)) {
            SharedPreferences.Editor editor =
                owner.context.getApplicationContext().getSharedPreferences
                    ("remote_config", 0).edit();
            int count = 0;
            try {
                JSONObject root = new JSONObject(json);
                Iterator<String> keys = root.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = root.getString(key);
                    editor.putString(key, value);
                    count++;
                }
            } catch (Exception ignored) {
            }
            // Invalid JSON, or a failure partway through, lands in the empty catch. Keys already
            // put stay queued and count matches them, so param_count is still written, as 0 for
            // unparsable input.
            editor.putInt("param_count", count);
            editor.apply();
        }
        if (callback != null) {
            // The callback must be a RemoteConfigListener; any other implementation makes this
            // cast throw ClassCastException.
            RemoteConfigListener configListener = (RemoteConfigListener) callback;
            StartLoadingFragment fragment = configListener.fragment;
            StartLoadingFragment.Callback delegate = configListener.callback;
            Activity activity = fragment.getActivity();
            // A fragment no longer attached to an activity gets neither a result nor a dialog.
            if (activity != null) {
                if (statusCode != 200) {
                    if (statusCode == 404) {
                        Context context = activity.getApplicationContext();
                        Retrofit.Builder clientBuilder = new Retrofit.Builder();
                        GsonConverterFactory factory = GsonConverterFactory.create();
                        clientBuilder.addConverterFactory(factory);
                        clientBuilder.baseUrl(ApiConfig.INSTANCE.baseUrl);
                        ApiService appService = clientBuilder.build().create(ApiService.class);
                        try {
                            ApiConfig config = ApiConfig.INSTANCE;
                            String packageName = context.getPackageName();
                            // Fire-and-forget: enqueue runs the call asynchronously, errors thrown
                            // while building it are swallowed, and success is reported below
                            // either way.
                            appService.submitAppInfo(config.appId, config.appKey, packageName, config.channel,
                                String.valueOf(PackageUtils.getVersionCode(context)),
                                PackageUtils.getVersionName(context))
                                .enqueue(new ApiCallback(null));
                        } catch (Exception ignored) {
                        }
                    } else {
                        // A finishing activity gets no dialog, yet the return below still skips
                        // the success result.
                        if (!activity.isFinishing()) {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setMessage(R.string.smartapp_default_style_network_error_connect_failed);
                            // The cancel and open-settings listeners receive the delegate and
                            // fragment, so any further outcome comes through them rather than
                            // through this method.
                            dialogBuilder.setNegativeButton(android.R.string.cancel, new CancelClickListener(delegate));
                            dialogBuilder.setPositiveButton(R.string.smartapp_default_style_network_error_btn_open_settings,
                                new OpenSettingsClickListener(fragment));
                            dialogBuilder.create().show();
                        }
                        return;
                    }
                }
                // Reached for status 200 and 404 only.
                delegate.onResult(true);
            }
        }
    }
}
