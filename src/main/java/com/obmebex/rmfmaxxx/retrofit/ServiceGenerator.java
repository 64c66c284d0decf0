package com.obmebex.rmfmaxxx.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients. The interfaces give absolute URLs, so the base URL only fills
 * Retrofit's requirement.
 */
public class ServiceGenerator
{
    private static final Retrofit _retrofit = new Retrofit.Builder()
            .baseUrl("https://www.radio.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    public static <S> S createService(Class<S> serviceClass)
    {
        return _retrofit.create(serviceClass);
    }
}
