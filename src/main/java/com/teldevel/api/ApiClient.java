package com.teldevel.api;

import android.os.Handler;
import android.os.Looper;

import com.teldevel.R;
import com.teldevel.TheVideoStatusApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService for the server named by the server_url setting. Callbacks are
 * delivered on the main thread.
 */
public class ApiClient {
    private static ApiService apiService;

    public static ApiService getApiService() {
        if (apiService == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(TheVideoStatusApp.getInstance().getString(R.string.server_url) + "/")
                    .addConverterFactory(GsonConverterFactory.create(TheVideoStatusApp.getInstance().getGson()))
                    .callbackExecutor(mainHandler::post)
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
