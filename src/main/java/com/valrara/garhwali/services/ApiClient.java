package com.valrara.garhwali.services;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /* The app's video server: the stand-in of stubs/ on this machine */
    public static final String BASE_URL = "http://localhost:8080/";
    private static Retrofit retrofit = null;

    /**
     * Built on the first call; every later call returns that same instance.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            // callbacks run on the main thread, as Retrofit does on a device
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
