/*
 * Retrofit call that GETs gate/checkUpgrade and returns an AppVersion wrapped in Resp.
 */
package com.pelrotix.reception.api;

import com.pelrotix.reception.model.AppVersion;
import com.pelrotix.reception.model.Resp;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GateApi {
    @GET("gate/checkUpgrade")
    Call<Resp<AppVersion>> checkUpgrade();
}
