package com.teldevel;

import android.app.Application;

import com.google.gson.Gson;

/**
 * The application object: one instance for the process, reachable from anywhere through
 * getInstance(), with the shared Gson used for request payloads.
 */
public class TheVideoStatusApp extends Application {
    private static TheVideoStatusApp instance;
    private Gson gson;

    public static TheVideoStatusApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        gson = new Gson();
    }

    public Gson getGson() {
        return gson;
    }
}
