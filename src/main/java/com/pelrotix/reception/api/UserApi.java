/*
 * Retrofit calls for sessions: checkAuth returns a Boolean, login posts a User as the body and
 * returns one, and logout posts nothing.
 */
package com.pelrotix.reception.api;

import com.pelrotix.reception.model.Resp;
import com.pelrotix.reception.model.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserApi {
    @GET("user/checkAuth")
    Call<Resp<Boolean>> checkAuth();

    @POST("user/login")
    Call<Resp<User>> login(@Body User user);

    @POST("user/logout")
    Call<Resp<String>> logout();
}
