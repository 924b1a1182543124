/*
 * Provides one shared Retrofit with Gson conversion and RxJava2 call adapters over a single
 * OkHttpClient, rebuilt only when the base URL changes.
 */
package com.dorvefen.reader.data.repository;

import com.dorvefen.reader.BuildConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseRetrofit {

    /**
     * Kept across rebuilds, so the connection pool and client settings survive a change of base
     * URL.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static Retrofit sRetrofit;

    /**
     * Base URL is the host root from the system property reader.base_url (BuildConfig.BASE_URL
     * when unset) plus BuildConfig.BASE_API. Rebuilt when the property changes.
     */
    public static synchronized Retrofit getInstance() {
        // Read on every call so a changed property takes effect at the next call; the method lock
        // keeps two callers from building at the same time.
        String baseUrl = System.getProperty("reader.base_url", BuildConfig.BASE_URL) + BuildConfig.BASE_API;
        // Compares against the built URL as text; Retrofit needs the base URL to end in '/', and
        // build throws IllegalArgumentException otherwise.
        if (sRetrofit == null || !sRetrofit.baseUrl().toString().equals(baseUrl)) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sRetrofit;
    }
}
