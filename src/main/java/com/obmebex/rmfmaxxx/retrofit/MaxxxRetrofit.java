/*
 * Declares four Retrofit calls against fixed absolute URLs. Two GETs return Call objects that the
 * caller must execute or enqueue. Two POSTs send a ServiceRequest as the JSON body and return
 * RxJava Singles.
 */
package com.obmebex.rmfmaxxx.retrofit;

import com.obmebex.rmfmaxxx.retrofit.model.DummyJsonData;
import com.obmebex.rmfmaxxx.retrofit.model.ExtraStationsJson;
import com.obmebex.rmfmaxxx.retrofit.model.RegulationsJson;
import com.obmebex.rmfmaxxx.retrofit.model.ServiceRequest;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MaxxxRetrofit
{
    /**
     * The body type is Object, so callers get whatever generic structure the configured converter
     * produces.
     */
    @GET("https://www.radio.example/stacje/ajax_playing_main.txt")
    Call<Object> loadPlayingNow();

    @GET("https://www.radio.example/json/extra.php?preview=1")
    Call<ExtraStationsJson> getExtraStations();

    @POST("https://appdata.example/service/getRegulations.php")
    Single<RegulationsJson> getRegulations(@Body ServiceRequest serviceRequest);

    /**
     * Takes the same request body type as getRegulations, but its reply is parsed into
     * DummyJsonData.
     */
    @POST("https://appdata.example/service/updRegulations.php")
    Single<DummyJsonData> updateRegulations(@Body ServiceRequest serviceRequest);
}
