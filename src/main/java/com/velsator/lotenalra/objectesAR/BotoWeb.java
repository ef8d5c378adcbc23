/*
 * Touch handler that logs the press, then opens a stored web address in a browser with
 * ACTION_VIEW.
 */
package com.velsator.lotenalra.objectesAR;

import android.content.Intent;
import android.net.Uri;

import com.velsator.lotenalra.MainActivity;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixTouchEventInterface;

import java.util.HashMap;

/** 
 * Boto que obre el navegador
 *
 *
 */
public class BotoWeb implements DalteNixTouchEventInterface.OnContentClickListener {
	private MainActivity activity;
	private String web;

	public BotoWeb(MainActivity activity, String web) {
		this.web = web;
		this.activity = activity;
	}

	@Override
	public void onClick(DalteNixContent content) {
		activity.anantAContingut(true);
		Intent browse = new Intent(Intent.ACTION_VIEW,
				Uri.parse(web));
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("button", "WEB");
		values.put("values", web);
		activity.sendEstadistiquesBoto(values);
		// Started for a result under RESULT_WEB, so MainActivity can tell when the user comes back
		// from the browser.
		activity.startActivityForResult(browse, MainActivity.RESULT_WEB);
	}
}
