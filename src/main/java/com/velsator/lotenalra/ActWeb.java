/*
 * Opens a web page in a WebView, taking the address from the URL extra.
 */
package com.velsator.lotenalra;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;

public class ActWeb extends AppCompatActivity {

    public static final String URL = "URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web);

        WebView wv = (WebView) findViewById(R.id.wvActWeb);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // A fallback address is used when the key is absent; with no extras at all, nothing
            // loads.
            String url = extra.getString(ActWeb.URL, "http://www.google.co.nz");
            Log.d(URL, url);
            wv.loadUrl(url);

        }
    }
}
