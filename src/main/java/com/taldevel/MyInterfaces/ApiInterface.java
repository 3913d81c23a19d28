/*
 * Declares Retrofit calls that each return the response body as a String, sending a link as a root
 * path segment, a form field posted to oembed, an oembed path segment or a "url" query parameter.
 */
package com.taldevel.MyInterfaces;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("/{key}")
    Call<String> getImageLink(@Path("key") String link);

    @FormUrlEncoded
    @POST("/oembed")
    Call<String> getImageLink_2(@Field("url") String link);

    @GET("/oembed/{key}")
    Call<String> getImageLink_3(@Path("key") String link);

    @GET("/oembed/")
    Call<String> getImageLink_4(@Query("url") String link);
}
