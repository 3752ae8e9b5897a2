/*
 * Retrofit callback for the splash screen's settings request. A body whose status is 1 has its
 * result object handed to SplashActivity.saveAdIds. Network failures and any parse error, such as
 * a missing status or result field, are only logged, and no ad ids are saved.
 */
package app.listeners;

import com.zalvinor.activity.SplashActivity;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SplashConfigCallback implements Callback<JsonObject> {
    public final SplashActivity activity;

    public SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        t.printStackTrace();
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            JsonObject settings = response.body();
            // Gson's JsonObject.get returns null for an absent key, so getAsInt then throws a
            // NullPointerException that the catch below logs.
            if (settings != null && settings.get("status").getAsInt() == 1) {
                settings = settings.get("result").getAsJsonObject();
                SplashActivity.saveAdIds(this.activity, settings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
