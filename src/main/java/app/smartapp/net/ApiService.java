/*
 * Retrofit interface for the config server; each method returns an unexecuted Call holding the raw
 * response body, which the caller parses.
 */
package app.smartapp.net;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The config server's API: fetch an app's config (404 for an unknown app) and register an app.
 */
public interface ApiService {
    @GET("config")
    Call<ResponseBody> getConfig(@Query("app_id") String appId, @Query("app_key") String appKey);

    /**
     * Sends its fields form-encoded in a POST; the version code travels as a string like the rest.
     */
    @FormUrlEncoded
    @POST("app/submit")
    Call<ResponseBody> submitAppInfo(@Field("app_id") String appId, @Field("app_key") String appKey,
        @Field("package_name") String packageName, @Field("channel") String channel,
        @Field("version_code") String versionCode, @Field("version_name") String versionName);
}
