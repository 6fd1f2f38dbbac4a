/*
 * Builds a Retrofit client on the fixed root URL, with Gson converting request and response
 * bodies, and returns a CategoryAPI implementation from it. Each getApiService call builds a new
 * Retrofit instance.
 */
package Retroclient;

import APIInterface.CategoryAPI;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    /********
        URLS
     *******/
    private static final String ROOT_URL = "http://203.0.113.10/";

    /**
     * Get Retrofit Instance
     */
    private static Retrofit getRetrofitInstance() {
        return new Retrofit.Builder()
                .baseUrl(ROOT_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Get API Service
     *
     * @return API Service
     */
    public static CategoryAPI getApiService() {
        return getRetrofitInstance().create(CategoryAPI.class);
    }
}
