/*
 * Touch handler that opens an email composer with a stored recipient, subject and body, and logs
 * the press through the main activity first.
 */
package com.velsator.lotenalra.objectesAR;

import android.content.Intent;

import com.velsator.lotenalra.MainActivity;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixTouchEventInterface;

import java.util.HashMap;

/** 
 *
 * Boto que envia un correu a l'adreça dada
 * 
 */
public class BotoSendEmail implements DalteNixTouchEventInterface.OnContentClickListener {
	private MainActivity activity;
	private String content,dir,subject;
	
	public BotoSendEmail(MainActivity activity, String content, String dir, String subject) {
		this.activity = activity;
		this.content = content;
		this.dir = dir;
		this.subject = subject;
		// Null arguments become empty strings, so neither the intent extras nor the statistics
		// text ever hold null.
		if(this.content == null) this.content = "";
		if(this.dir == null) this.dir = "";
		if(this.subject == null) this.subject = "";
	}
	
	@Override
	public void onClick(DalteNixContent content) {
		activity.anantAContingut(true);
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		// EXTRA_EMAIL takes an array of recipients; here it is always a one-element array.
		i.putExtra(Intent.EXTRA_EMAIL, new String[] {dir});
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		// this.content is the stored body; the content parameter of onClick shadows the field and
		// is unused.
		i.putExtra(Intent.EXTRA_TEXT, this.content);
		
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("button", "SEND_EMAIL");
		values.put("values", dir+" "+subject+" "+this.content);
		
		activity.sendEstadistiquesBoto(values);
		activity.startActivity(i);
	}
}
