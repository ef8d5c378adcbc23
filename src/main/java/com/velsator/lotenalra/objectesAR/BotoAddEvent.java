/*
 * Touch handler that opens a calendar event editor prefilled with a title, a start time and an end
 * time. The start string and the duration in minutes are converted to epoch milliseconds once, in
 * the constructor, and every click reuses them.
 */
package com.velsator.lotenalra.objectesAR;

import android.content.Intent;
import android.util.Log;

import com.velsator.lotenalra.MainActivity;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixTouchEventInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/** 
 * Boto que obre el Calendari amb tots els camps plens
 *
 *
 */
public class BotoAddEvent implements DalteNixTouchEventInterface.OnContentClickListener{
	private MainActivity activity;
	private String duration,start,titol;
	private long startevent,endevent;
	

	public BotoAddEvent(MainActivity activity, String duration, String start, String titol) {
		this.activity = activity;
		this.duration = duration;
		this.start = start;
		this.titol = titol;
		
		// start must match "dd-MM-yyyy HH:mm:ss" in the device locale.
		SimpleDateFormat timeformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
		try{
			Date date = timeformat.parse(start);
			startevent = date.getTime();
			// duration is in minutes: "90" gives end = start + 90*60*1000 = 5,400,000 ms. The
			// product is int arithmetic, so durations above 35,791 minutes overflow before being
			// added.
			endevent = date.getTime()+ (Integer.parseInt(duration)*60*1000);
			
		}catch (ParseException | NumberFormatException e){
			Log.e("ADD_EVENT", "PARSE ERROR "+e.toString());
		}
	}

	@Override
	public void onClick(DalteNixContent content) {
		
		activity.anantAContingut(true);
		// ACTION_EDIT with the event item type and the beginTime, endTime and title extras opens a
		// calendar's event editor.
		Intent i = new Intent(Intent.ACTION_EDIT);
		
		i.setType("vnd.android.cursor.item/event");
		i.putExtra("beginTime", startevent);
		i.putExtra("endTime", endevent);
		i.putExtra("title", titol);
		
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("button", "ADD_EVENT");
		values.put("values", start+" "+duration+" "+titol);
		
		activity.sendEstadistiquesBoto(values);
		activity.startActivity(i);

	}

}
