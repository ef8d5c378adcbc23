/*
 * Shows a pushed message: it reads the "MSG" and "URL_FONDO" extras from the launching intent,
 * puts the text in a scrollable TextView and starts a background task that fetches the image at
 * that URL. If the intent has no extras, the exception is swallowed, so the text stays empty and
 * no image is loaded, but the close button is still wired. The close button opens MainActivity.
 */
package com.velsator.lotenalra.GCMClasses;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsator.lotenalra.MainActivity;
import com.velsator.lotenalra.R;

import java.io.InputStream;
import java.net.URL;

public class PushActivity extends Activity {

	ImageView imgFromUrl;
	ProgressDialog pDialog;
	private Bitmap bitmap;
	TextView textView;
	ImageButton button_cerrar;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_activity);
		imgFromUrl=(ImageView)findViewById(R.id.img_from_url);
		textView = (TextView) findViewById(R.id.texto_msg);
		// Lets a long message scroll inside the TextView instead of being cut off.
		textView.setMovementMethod(new ScrollingMovementMethod());
		
		button_cerrar = (ImageButton) findViewById(R.id.button_cerrar);
		
		try{
			//Obtenemos los datos del intent
			Bundle datos = getIntent().getExtras();
			String msg = datos.getString("MSG");
			String url = datos.getString("URL_FONDO");
			
			textView.setText(msg);
			// A null or malformed URL makes new URL throw inside doInBackground; that exception is
			// caught there, not here.
			new LoadImage().execute(url);
		}catch(Exception e){		}
		
		// Registered after the try block, so it works even when reading the extras failed.
		button_cerrar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PushActivity.this, MainActivity.class);
				startActivity(intent);
			}
		});

	}
	
	// Async Task to load image
		private class LoadImage extends AsyncTask<String, String, Bitmap> {
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }
	        /**
	         * Runs off the main thread, so the network read does not block the UI.
	         */
	        protected Bitmap doInBackground(String... args) {
	            try {
	                InputStream in = (InputStream)new URL(args[0]).getContent();
	                bitmap = BitmapFactory.decodeStream(in);
	                in.close();
	                
	            } catch (Exception e) {
	                e.printStackTrace();
	                
	            }
				// Returns the field, so after a failure it returns whatever was stored before,
				// which is null on the first run.
				return bitmap;
	        }
	        
		    protected void onPostExecute(Bitmap image) {
		 
		        // A null image means the fetch or the decode failed, and the view keeps whatever
		        // the layout gave it.
		        if(image != null){
		        	imgFromUrl.setImageBitmap(image);
	            }
		    }
		}
	

}
