/*
 * Retrofit call that GETs a full URL built by the caller and returns the raw ResponseBody with no
 * decoding.
 */
package com.velsator.lotenalra.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RegistraDispositivoGCM {

    @GET
    Call<ResponseBody> getRegistraGCM(@Url String s);

}
