package com.obmebex.rmfmaxxx.retrofit;

import android.os.Handler;
import android.os.Looper;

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
            // Enqueued calls answer on the main thread, where their callbacks update the views.
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    public static <S> S createService(Class<S> serviceClass)
    {
        return _retrofit.create(serviceClass);
    }
}
