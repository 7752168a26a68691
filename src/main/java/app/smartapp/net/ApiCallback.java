/*
 * Retrofit callback that logs each config-server call's URL with its status code or failure. It
 * then passes the same call and response, or the error, to an optional next callback.
 */
package app.smartapp.net;

import app.util.AppLog;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs the outcome of a config-server call and hands it on to {@code next} when one is given.
 */
public final class ApiCallback implements Callback<ResponseBody> {
    public final Callback<ResponseBody> next;

    public ApiCallback(Callback<ResponseBody> next) {
        this.next = next;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Runs for every HTTP status, including errors such as 404; only network or conversion
        // failures reach onFailure.
        AppLog.d("ApiCallback", call.request().url() + " -> " + response.code());
        if (next != null) {
            next.onResponse(call, response);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AppLog.d("ApiCallback", call.request().url() + " failed: " + t);
        if (next != null) {
            next.onFailure(call, t);
        }
    }
}
