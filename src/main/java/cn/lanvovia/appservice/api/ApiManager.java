/*
 * Builds the HTTP client and the Retrofit service once, on the first call to getInstence. Callers
 * then reach the endpoints through getApiService. Every request passes one interceptor: before
 * sending, it may point a geocoder call at another host; after the reply, it checks the status
 * code.
 */
package cn.lanvovia.appservice.api;

import android.os.Handler;
import android.os.Looper;

import cn.lanvovia.appservice.config.Constants;
import cn.lanvovia.appservice.utils.RxBusProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the old app's API, against Constants.baseUrl (Gson replies, RxJava 2
 * Observables). Calls of the reverse geocoder go to the setting (system property) lm.geocodeUrl when
 * it is set, else to Baidu's. A reply 401 (the user's token is no longer valid) posts EventType_TokenValid on
 * the main thread.
 */
public class ApiManager {
    /**
     * Created lazily by getInstence under the class lock.
     */
    private static ApiManager instance;

    private final ApiService apiService;

    private ApiManager() {
        // Connecting may take up to 15 seconds, and reading a reply up to 30.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // The property is read on every request, so setting or clearing it takes
                        // effect without rebuilding the client.
                        String geocodeUrl = System.getProperty("lm.geocodeUrl");
                        // Only the encoded query is carried over. For example, a geocoder call
                        // with query "output=json&pois=0" is sent to geocodeUrl +
                        // "?output=json&pois=0", and any path after the geocoder prefix is
                        // dropped.
                        if (geocodeUrl != null && request.url().toString().startsWith(ApiService.GEOCODE_URL)) {
                            request = request.newBuilder().url(geocodeUrl + "?" + request.url().encodedQuery()).build();
                        }
                        Response response = chain.proceed(request);
                        // The interceptor runs on OkHttp's thread, so the event is posted to the
                        // main looper. The 401 reply is still returned unchanged, so the caller's
                        // Observable also fails with an HTTP error.
                        if (response.code() == 401) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    RxBusProvider.get().post("EventType_TokenValid", "");
                                }
                            });
                        }
                        return response;
                    }
                })
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(Constants.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized ApiManager getInstence() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
