package com.velsator.lotenalra.api;

import com.velsator.lotenalra.api.LotenalObjects.GetToken;
import com.velsator.lotenalra.api.LotenalObjects.LotenalResponse;
import com.velsator.lotenalra.objectes.ImgGallery;
import com.velsator.lotenalra.objectes.Recepcio;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Api {

    String SERVER = "http://www.arstudio.example/opengl/daltenix/";
    String SERVER2 = "http://www.arstudio.example/opengl/daltenix/";
    String SERVERLOTENAL = "http://soa.draws.example:8111/ServiciosSorteos/";

    @GET("example_complet_daltenix_db.php")
    Call<Recepcio> getFromUUID(@Query("uuid") String uuid,@Query("id_device") String id,@Query("lan") String lan);

    @GET
    Call<Recepcio> getItemFromUrl(@Url String s);

    @GET
    Call<ImgGallery> getFromUrl(@Url String s);

    @POST("oauth/token")
    Call<GetToken> getToken(@Query("grant_type") String grant_type, @Query("client_id") String client_id, @Query("client_secret") String client_secret, @Query("username") String username, @Query("password") String password);


    @POST("consulta_premio")
    Call<LotenalResponse> consultaPremio(@Header("content-type") String content_type, @Body RequestBody body, @Query("access_token") String access_token);
}
