/*
 * Touch handler that asks the user, in an alert dialog, whether to call a stored phone number.
 * Only if the user confirms does it log the press and open the dialer with the number filled in.
 * No statistics are sent when the dialog is cancelled.
 */
package com.velsator.lotenalra.objectesAR;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velsator.lotenalra.MainActivity;
import com.velsator.lotenalra.R;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixTouchEventInterface;

import java.util.HashMap;

/** 
*
* Boto que demana a l'usuari si desitja trucar
*
*/
public class BotoCall implements DalteNixTouchEventInterface.OnContentClickListener {
	private String telefon;
	private MainActivity activity;

	public BotoCall(final MainActivity activity , String telefon) {
		this.telefon = telefon;
		this.activity = activity;
	}
	@Override
	public void onClick(DalteNixContent content) {
		// The dialog is built inside runOnUiThread, so it is created on the UI thread whichever
		// thread calls onClick.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				String messageAlerta = String.format(activity.getString(R.string.alerta_cridar),telefon);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(messageAlerta).setTitle(R.string.alerta_cridar_titol);
				// The positive button carries the Cancel label and only dismisses; the negative
				// button carries OK and performs the dial.
				builder.setPositiveButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
				builder.setNegativeButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								try {
									activity.anantAContingut(true);
									// trim drops surrounding spaces; ACTION_DIAL only opens the
									// dialer with the number and does not place the call.
									String url = "tel:"+ telefon.trim();
									Intent browse = new Intent(Intent.ACTION_DIAL);
									browse.setData(Uri.parse(url));
									
									
									HashMap<String,String> values = new HashMap<String, String>();
									values.put("button", "CALL");
									values.put("values", telefon);
									
									activity.sendEstadistiquesBoto(values);
									
									activity.startActivity(browse);
									dialog.dismiss();
								} catch (ActivityNotFoundException e) {
									Toast.makeText(activity,
											R.string.no_es_telefono,
											Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}
							}

						});

				builder.show();

			}
		});

	}

}
