package com.obveza.retrofit;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client over BASE_URL. On Android, Retrofit delivers the callbacks on the
 * main thread.
 */
public class APIClient {

    /**
     * The backend's address: the stand-in server on this machine unless changed (tests point it at
     * their MockWebServer). It must end in "/".
     */
    public static String BASE_URL = "http://localhost:8080/";

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // A client built for an earlier BASE_URL is replaced, never reused.
        if (retrofit == null || !retrofit.baseUrl().equals(HttpUrl.get(BASE_URL))) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
