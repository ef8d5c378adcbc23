/*
 * Retrofit GET calls to lecturas.php and lecturasbutton.php. Each entry of the caller's map is
 * sent as one name=value query parameter.
 */
package com.velsator.lotenalra.api;

import com.android.volley.Response;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface Stats {

    @GET("lecturas.php")
    Call<Response> getLecturaMarcador(@QueryMap HashMap<String,String> map);

    @GET("lecturasbutton.php")
    Call<Response> getLecturasButton(@QueryMap HashMap<String,String> map);
}
