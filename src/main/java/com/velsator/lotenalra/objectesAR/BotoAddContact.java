/*
 * Touch handler for an AR content item that opens the system contact-insert screen prefilled with
 * a stored name, phone, email, company and web address. Before leaving, it reports the press
 * through the main activity's statistics call. The fields are fixed at construction and reused on
 * every click.
 */
package com.velsator.lotenalra.objectesAR;

import android.content.Intent;
import android.provider.ContactsContract;

import com.velsator.lotenalra.MainActivity;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixTouchEventInterface;

import java.util.HashMap;

/** 
 *Boto que obre el lector de contactes amb tots els camps plens
 *
 *
 */
public class BotoAddContact implements DalteNixTouchEventInterface.OnContentClickListener {
	private MainActivity activity;
	private String last_name,name,telefon,mail,corporation,web;
	
	public BotoAddContact(MainActivity activity, String corporation, String last_name, String mail, String name, String telefon,
			String web) {
		this.activity = activity;
		this.corporation = corporation;
		this.last_name = last_name;
		this.mail = mail;
		this.name = name;
		this.telefon = telefon;
		this.web = web;
	}
	
	@Override
	public void onClick(DalteNixContent content) {
		// Each button in this package makes the same anantAContingut(true) call before starting
		// another screen.
		activity.anantAContingut(true);
		Intent i = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		i.setType("vnd.android.cursor.dir/contact");

		// First and last name are joined by one space; a null part would appear as the text
		// "null".
		i.putExtra(ContactsContract.Intents.Insert.NAME, name+" "+last_name);
		i.putExtra(ContactsContract.Intents.Insert.PHONE,telefon);
		i.putExtra(ContactsContract.Intents.Insert.EMAIL, mail);
		i.putExtra(ContactsContract.Intents.Insert.COMPANY, corporation);
		// The web address is placed in the notes field.
		i.putExtra(ContactsContract.Intents.Insert.NOTES, web);
		i.putExtra("is_super_primary", 1);
		
		HashMap<String,String> values = new HashMap<String, String>();
		values.put("button", "ADD_CONTACT");
		// The statistics value is all six fields joined with single spaces.
		values.put("values", name+" "+last_name+" "+telefon+" "+mail+" "+corporation+" "+ web);
		activity.sendEstadistiquesBoto(values);
		
		activity.startActivity(i);
	}
}
