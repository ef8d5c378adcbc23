/*
 * Touch handler that opens the app's image gallery screen for a stored URL and logs the press
 * first.
 */
package com.velsator.lotenalra.objectesAR;

import android.content.Intent;

import com.velsator.lotenalra.ActImgGallery;
import com.velsator.lotenalra.MainActivity;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixTouchEventInterface;

import java.util.HashMap;

/** 
 * Boto que obre el ActImgGallery
 *
 *
 */
public class BotoImgGallery implements DalteNixTouchEventInterface.OnContentClickListener {
	private String url;
	private MainActivity activity;
	
	public BotoImgGallery(MainActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	public void onClick(DalteNixContent content) {
		activity.anantAContingut(true);
		Intent i = new Intent(activity,
				ActImgGallery.class);
		// The gallery screen reads the URL from the "GAL" extra.
		i.putExtra("GAL", url);
		
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("button","GALLERY");
		values.put("values", url);
		
		activity.sendEstadistiquesBoto(values);
		// Started for a result under RESULT_IMG_GALLERY, so MainActivity can recognize the return
		// from the gallery.
		activity.startActivityForResult(i, MainActivity.RESULT_IMG_GALLERY);
	}
}
