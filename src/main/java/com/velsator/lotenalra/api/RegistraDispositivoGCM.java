package com.velsator.lotenalra.api;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RegistraDispositivoGCM {

    @GET
    Call<Response> getRegistraGCM(@Url String s);

}
