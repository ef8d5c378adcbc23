/*
 * Retrofit call that fetches gallery sections as a ReceptorGallery from a full URL given by the
 * caller.
 */
package com.velsator.lotenalra.api;

import com.velsator.lotenalra.objectes.ReceptorGallery;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiGallery {

    @GET
    Call<ReceptorGallery> getGallerySections(@Url String s);
}
