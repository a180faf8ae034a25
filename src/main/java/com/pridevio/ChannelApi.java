/*
 * Declares the Retrofit endpoints the SDK calls on its backend, and each one returns the raw
 * ResponseBody for callers to parse. Every POST is form-encoded with a single field, envkeydata,
 * which carries the encrypted payload. Calls made after login also send a token header, while the
 * GET calls pass plain query maps.
 */
package com.pridevio;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ChannelApi {

    @FormUrlEncoded
    @POST("/users/rapid")
    Call<ResponseBody> rapidLogin(@Field("envkeydata") String postBody);


    @FormUrlEncoded
    @POST("/orders/createChannelOrder")
    Call<ResponseBody> createChannelOrder(@Header("token") String token, @Field("envkeydata") String postBody);


    /**
     * The leading slash makes Retrofit resolve the path from the host root. The {url} value is
     * URL-encoded as one segment, so a slash inside it becomes %2F.
     */
    @FormUrlEncoded
    @POST("/notifys/channel/{url}")
    Call<ResponseBody> sendChannelNotify(@Header("token") String token, @Path("url")
            String url, @Field("envkeydata") String postBody);


    @GET("/packages/inited")
    Call<ResponseBody> getPackageInited(@QueryMap HashMap<String, Object> map);


    @FormUrlEncoded
    @POST("/users/cancel")
    Call<ResponseBody> cancelUser(@Header("token") String token, @Field("envkeydata") String postBody);


    @GET("/comapi")
    Call<ResponseBody> getComApi(@QueryMap HashMap<String, Object> map);


    @FormUrlEncoded
    @POST("/users/retrybind")
    Call<ResponseBody> retryBind(@Header("token") String token, @Field("envkeydata") String postBody);


    @FormUrlEncoded
    @POST("/users/channelLogin/{url}")
    Call<ResponseBody> channelLogin(@Path("url") String url, @Field("envkeydata") String postBody);
}
