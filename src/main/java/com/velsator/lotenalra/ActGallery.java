/*
 * Browses a three-level gallery of sections, subsections and items in one ListView, fetching each
 * level from the backend and swapping in the matching adapter. onCreate reads the starting URL and
 * a saved list position, builds the three adapters and calls getInfo. getInfo's callback picks the
 * level from whichever list the response carries, sets POS and stores the metakey. Row clicks use
 * POS either to fetch the next level or, at the item level, to return the chosen item's URL as the
 * activity result. The back key uses the stored metakey to step up one level.
 */
package com.velsator.lotenalra;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.velsator.lotenalra.Images.ImageLoader;
import com.velsator.lotenalra.adapters.GalleryItemAdapter;
import com.velsator.lotenalra.adapters.GallerySectionAdapter;
import com.velsator.lotenalra.adapters.GallerySubSectionAdapter;
import com.velsator.lotenalra.api.ApiGallery;
import com.velsator.lotenalra.objectes.ItemGallery;
import com.velsator.lotenalra.objectes.ItemSection;
import com.velsator.lotenalra.objectes.ItemSubSection;
import com.velsator.lotenalra.objectes.Metakey;
import com.velsator.lotenalra.objectes.ReceptorGallery;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActGallery extends AppCompatActivity {
    private ListView lstGallery;
    private List<ItemSection> lst;
    private List<ItemSubSection> lstss;
    private List<ItemGallery> lstig;
    private GallerySectionAdapter gad;
    private GallerySubSectionAdapter gssa;
    private GalleryItemAdapter gia;
    /**
     * Levels the list can show. POS holds the current level and is changed only in getInfo's
     * callback, after a response arrives.
     */
    private final int POS_SECTION = 0, POS_SUBSECTION = 1, POS_ITEMS = 2;
    private int POS = 0;
    private ImageLoader iloader;

    private ImageView ivHeader;
    private String idGallery;

    /**
     * Metadata from the last response that carried one. onBackPressed reads its parent-level URLs,
     * so back does nothing below the section level until a response has set it.
     */
    private Metakey actualMetakey;

    /**
     * List position passed in as POSLIST; getInt yields 0 when the key is absent. A value above 0
     * is reselected once an item list loads, so a returning user lands on the row they last
     * opened.
     */
    private int lastKnownPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_gallery);
        Bundle b = getIntent().getExtras();
        // NO URL is the marker getInfo rejects, so a missing extra logs an error and loads
        // nothing.
        String url = b.getString("URL", "NO URL");
        lastKnownPosition = b.getInt("POSLIST");
        Log.d("GALLERY CREATE", "POSITION: " + lastKnownPosition);
        Log.d("URL_GALLERYYYYYYYYYYYY", url);
        idGallery = b.getString("ID", "0");
        lstGallery = (ListView) findViewById(R.id.lstGallery);
        iloader = new ImageLoader(this, 400);
        ViewGroup header = (ViewGroup) getLayoutInflater().inflate(R.layout.header_lst_gallery, lstGallery, false);
        // The header is added before any adapter is set and cannot be selected. It shifts every
        // row position by one, which the click handler subtracts.
        lstGallery.addHeaderView(header, null, false);
        ivHeader = (ImageView) findViewById(R.id.ivHeader);

        lst = new ArrayList<>();
        lstss = new ArrayList<>();
        lstig = new ArrayList<>();

        // All three adapters share one row layout. getInfo refills one of them and attaches it, so
        // the ListView shows only one level at a time.
        gad = new GallerySectionAdapter(this, R.layout.ele_llista_gallery, lst);
        gssa = new GallerySubSectionAdapter(this, R.layout.ele_llista_gallery, lstss);
        gia = new GalleryItemAdapter(this, R.layout.ele_llista_gallery, lstig);

        getInfo(url);


//*************//LISTENERS
        lstGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // positions are shifted by one because of the list header
                switch (POS) {
                    case POS_SECTION:
                        getInfo(lst.get(i - 1).getUrl_to_subsection());
                        break;
                    case POS_SUBSECTION:
                        getInfo(lstss.get(i - 1).getUrl_to_subsection());
                        break;
                    case POS_ITEMS:
                        Intent mainIntent = new Intent();
                        Bundle b = new Bundle();
                        // The position i put into POSLIST still counts the header, the same
                        // numbering setSelection uses when the value comes back in.
                        b.putString("OBJURL", lstig.get(i - 1).getUrl_to_item());
                        Log.d("GALLERY", "POSITION: " + i);
                        b.putInt("POSLIST", i);
                        mainIntent.putExtras(b);
                        // When this activity is hosted inside a parent, the result goes to the
                        // parent; otherwise it goes to this activity, before finishing.
                        if (getParent() == null) {
                            setResult(RESULT_OK, mainIntent);
                        } else {
                            getParent().setResult(RESULT_OK, mainIntent);
                        }
                        finish();
                        break;
                }
            }
        });


    }


    @Override
    public void onBackPressed() {

        // Back steps up one level instead of leaving: subsections reload the families URL and
        // items reload the subfamilies URL. Only the section level, or an unknown POS, cancels and
        // closes.
        switch (POS) {
            case POS_SECTION:
                setResult(RESULT_CANCELED);
                super.onBackPressed();
                break;
            case POS_SUBSECTION:
                // If the metakey or its parent URL is missing, the press is consumed and the
                // screen stays as it is.
                if (actualMetakey != null && actualMetakey.getUrl_from_familias() != null)
                    getInfo(actualMetakey.getUrl_from_familias());

                break;
            case POS_ITEMS:
                if (actualMetakey != null && actualMetakey.getUrl_from_subfamilias() != null)
                    getInfo(actualMetakey.getUrl_from_subfamilias());

                break;

            default:
                setResult(RESULT_CANCELED);
                super.onBackPressed();
                break;
        }
    }

    /**
     * Fetches one gallery level asynchronously. The list is not cleared before the request, so the
     * previous level stays visible until a response replaces it.
     */
    private void getInfo(String url) {
        if (url != null && !url.equalsIgnoreCase("NO URL")) {
            Log.d("ACTGALLEYR", url);

            // A new Retrofit client is built on every call, using the backend base address and
            // Gson to map the JSON onto ReceptorGallery.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.app-backend.example/opengl/daltenix/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            ApiGallery api = retrofit.create(ApiGallery.class);

            String storeUrl = null;

            Call<ReceptorGallery> items = api.getGallerySections(url);

            // storeUrl is the path after the base address; for example, the base followed by gal/1
            // gives gal/1. It is used for logging and as the gate below.
            if (url.startsWith("http://www.app-backend.example/opengl/daltenix/")) {
                storeUrl = url.substring("http://www.app-backend.example/opengl/daltenix/".length());
            } else if (url.startsWith("http://www.app-backend.example/opengl/daltenix/")) {
                storeUrl = url.substring("http://www.app-backend.example/opengl/daltenix/".length());
            }

            // The request is enqueued only when the URL begins with the base address; any other
            // URL loads nothing and logs no error.
            if (storeUrl != null) {
                Log.d("ACTGALLEYR", storeUrl);

                items.enqueue(new Callback<ReceptorGallery>() {
                    @Override
                    public void onResponse(Call<ReceptorGallery> call, Response<ReceptorGallery> response) {
                        // An HTTP error status comes without a body; the current list stays.
                        if (response.body() == null) {
                            Toast.makeText(ActGallery.this, R.string.error_conexion, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The level is chosen by the first non-null list, checked in the order
                        // section, subsection, item. A body with none of them leaves POS and the
                        // adapter unchanged but still updates the metakey below.
                        if (response.body().getSection() != null) {
                            Log.d("ACTGALLERY", "SECTION: " + response.body().getSection().size());
                            lst = response.body().getSection();
                            POS = POS_SECTION;
                            gad.clear();
                            gad.addAll(response.body().getSection());
                            gad.notifyDataSetChanged();

                            lstGallery.setAdapter(gad);
                            // The colour arrives without a leading hash, so a value such as FF0000
                            // becomes #FF0000 for parseColor.
                            lstGallery.setBackgroundColor(Color.parseColor("#" + response.body().getMetakey().getBackground_color_tableview()));

                        } else if (response.body().getSubsection() != null) {
                            Log.d("ACTGALLERY", "SUBSECTION: " + response.body().getSubsection().size());
                            POS = POS_SUBSECTION;
                            lstss = response.body().getSubsection();
                            gssa.clear();
                            gssa.addAll(response.body().getSubsection());
                            gssa.notifyDataSetChanged();

                            lstGallery.setAdapter(gssa);
                            lstGallery.setBackgroundColor(Color.parseColor("#" + response.body().getMetakey().getBackground_color_tableview()));


                        } else if (response.body().getItem() != null) {
                            Log.d("ACTGALLERY", "ItEMS: " + response.body().getItem().size());
                            POS = POS_ITEMS;
                            lstig = response.body().getItem();
                            gia.clear();
                            gia.addAll(response.body().getItem());
                            gia.notifyDataSetChanged();
                            lstGallery.setAdapter(gia);
                            lstGallery.setBackgroundColor(Color.parseColor("#" + response.body().getMetakey().getBackground_color_tableview()));
                            // Only the item level restores the saved position.
                            if (lastKnownPosition > 0) {
                                lstGallery.setSelection(lastKnownPosition);
                            }
                        }
                        // The metakey is kept even when no list matched, and the header image
                        // loads only when the metakey names one.
                        if (response.body().getMetakey() != null) {
                            actualMetakey = response.body().getMetakey();
                            if (response.body().getMetakey().getUrl_img_header() != null) {
                                Picasso.with(getBaseContext()).load(response.body().getMetakey().getUrl_img_header()).into(ivHeader);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReceptorGallery> call, Throwable t) {
                        // On a network failure a toast is shown, and the current level and POS are
                        // kept.
                        Toast.makeText(ActGallery.this, R.string.error_conexion, Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else {
            Log.e("ACTGALLERY", "URL Erronia " + url);
        }
    }

}
