/*
 * Shows the images of one gallery in a ViewPager. onCreate fetches the gallery from the backend
 * using the GAL extra, and the response's item list is wrapped in a new ImgGalleryAdapter.
 * setPreview is public so the pager's pages can call it, and it opens ActPreview for a single
 * image. Back always finishes with RESULT_OK and no data.
 */
package com.velsator.lotenalra;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.velsator.lotenalra.adapters.ImgGalleryAdapter;
import com.velsator.lotenalra.api.Api;
import com.velsator.lotenalra.objectes.ImgGallery;
import com.velsator.lotenalra.objectes.Items;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActImgGallery extends AppCompatActivity {

    private ViewPager vp;
    private ImgGalleryAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_img_gallery);
        vp = (ViewPager) findViewById(R.id.vpGallery);

        String url = getIntent().getStringExtra("GAL");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.app-backend.example/opengl/daltenix/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        // Only URLs under the backend base address are fetched, and the request takes the path
        // after that base. Any other URL leaves the pager empty.
        if (url.startsWith("http://www.app-backend.example/opengl/daltenix/")) {
            String storeUrl = url.substring("http://www.app-backend.example/opengl/daltenix/".length());
            Log.d("GALLERY", storeUrl);

            Call<ImgGallery> items = api.getFromUrl(storeUrl);

            items.enqueue(new Callback<ImgGallery>() {
                @Override
                public void onResponse(Call<ImgGallery> call, Response<ImgGallery> response) {

                    // There is no body on HTTP error statuses; in that case, as on a failure, the
                    // pager stays empty.
                    if (response.body() != null) {
                        setItems(response.body().getItems_img_gallery());

                    }
                }

                @Override
                public void onFailure(Call<ImgGallery> call, Throwable t) {

                }
            });
        }


    }

    @Override
    public void onBackPressed() {

        // The result goes to the parent activity when this one is embedded, and to this activity
        // otherwise. super.onBackPressed is not called; finish closes the screen.
        if (getParent() == null) {
            setResult(RESULT_OK, null);
        } else {
            getParent().setResult(RESULT_OK, null);
        }
        finish();


    }

    /**
     * Each call replaces the adapter instead of updating it, so the pager starts again at its
     * first page.
     */
    private void setItems(List<Items> lst) {
        galleryAdapter = new ImgGalleryAdapter(this, lst);

        vp.setAdapter(galleryAdapter);
    }

    /**
     * Launches the zoomable preview for one image path, passed under the url key that ActPreview
     * reads.
     */
    public void setPreview(String path) {
        Intent i = new Intent(this, ActPreview.class);
        Bundle b = new Bundle();
        b.putString("url", path);
        i.putExtras(b);
        startActivityForResult(i, 100);
    }

}
