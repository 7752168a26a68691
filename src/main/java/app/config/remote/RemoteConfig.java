/*
 * Fetches this app's remote config on a new background thread per call and delivers the outcome on
 * the main thread. The constructor fills the shared ApiConfig once. Each fetch builds its own
 * Retrofit client, runs the request synchronously and posts a RemoteConfigTask carrying this, the
 * JSON, the callback and the status code.
 */
package app.config.remote;

import android.content.Context;

import app.smartapp.net.ApiConfig;
import app.smartapp.net.ApiService;

import com.jddmob.shuiyin.InitApp;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Requests this app's config from the config server off the main thread, then posts a
 * {@link RemoteConfigTask} with the JSON (200 only) and the status code (-1 when the connection fails).
 */
public final class RemoteConfig {

    /** Receives the outcome through {@link RemoteConfigTask}. */
    public interface Callback {
    }

    public final Context context;

    public RemoteConfig(Context context) {
        this.context = context;
        // A null baseUrl marks ApiConfig as not yet initialised; later instances reuse the values.
        if (ApiConfig.INSTANCE.baseUrl == null) {
            ApiConfig.INSTANCE.init(context);
        }
    }

    public void fetch(Callback callback) {
        // The blocking execute() below must stay off the main thread.
        new Thread(() -> {
            ApiConfig config = ApiConfig.INSTANCE;
            String json = null;
            int code;
            try {
                Response<ResponseBody> response = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create()).baseUrl(config.baseUrl).build()
                    .create(ApiService.class).getConfig(config.appId, config.appKey).execute();
                // Other codes, such as 404, keep json null but still pass the code on.
                code = response.code();
                if (code == 200) {
                    json = response.body().string();
                }
            } catch (IOException e) {
                code = -1;
            }
            // Posting through the main handler makes RemoteConfigTask run on the main thread.
            InitApp.getMainHandler().post(new RemoteConfigTask(this, json, callback, code));
        }).start();
    }
}
