/*
 * Declares Retrofit HTTP calls. Each method returns an unexecuted Call that the caller runs with
 * execute or enqueue, and the reply is decoded into the declared type. Relative paths resolve
 * against the base URL the Retrofit instance was built with, while @Url methods take a full
 * address.
 */
package com.velsator.lotenalra.api;

import com.velsator.lotenalra.api.LotenalObjects.GetToken;
import com.velsator.lotenalra.api.LotenalObjects.LotenalResponse;
import com.velsator.lotenalra.objectes.ImgGallery;
import com.velsator.lotenalra.objectes.Recepcio;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Api {

    String SERVER = "http://www.arstudio.example/opengl/daltenix/";
    String SERVER2 = "http://www.arstudio.example/opengl/daltenix/";
    String SERVERLOTENAL = "http://soa.draws.example:8111/ServiciosSorteos/";

    /**
     * Sends uuid, id_device and lan as query parameters; Retrofit leaves a null argument out of
     * the URL.
     */
    @GET("example_complet_daltenix_db.php")
    Call<Recepcio> getFromUUID(@Query("uuid") String uuid,@Query("id_device") String id,@Query("lan") String lan);

    @GET
    Call<Recepcio> getItemFromUrl(@Url String s);

    @GET
    Call<ImgGallery> getFromUrl(@Url String s);

    // The credentials go in the form body, not the URL.
    @FormUrlEncoded
    @POST("oauth/token")
    Call<GetToken> getToken(@Field("grant_type") String grant_type, @Field("client_id") String client_id, @Field("client_secret") String client_secret, @Field("username") String username, @Field("password") String password);


    /**
     * The content type is passed per call as a header and the access token goes in the query
     * string; the body is sent exactly as the caller built it.
     */
    @POST("consulta_premio")
    Call<LotenalResponse> consultaPremio(@Header("content-type") String content_type, @Body RequestBody body, @Query("access_token") String access_token);
}
