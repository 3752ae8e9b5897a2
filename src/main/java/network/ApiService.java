package network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The wallpaper catalogue's one call. Answers arrive on the main thread.
 */
public interface ApiService {

    /**
     * The catalogue's base URL: this machine's port 8089 unless the system property
     * "catalogue.url" names another (read once, at first use).
     */
    String BASE_URL = System.getProperty("catalogue.url", "http://localhost:8089/");

    @GET("api")
    Call<JsonObject> request(@Query("method") String method, @Query("id") String id,
                             @Query("limit") String limit, @Query("offset") String offset);

    static ApiService getInstance() {
        return Holder.SERVICE;
    }

    final class Holder {
        static final ApiService SERVICE = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
