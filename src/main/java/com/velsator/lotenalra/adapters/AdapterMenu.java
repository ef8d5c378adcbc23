/*
 * Builds a menu straight into a given LinearLayout, with all the work done in the constructor. For
 * each element, in list order, it appends a thin grey divider and then a row holding an icon and a
 * label. Tapping a row reports that element's list index to the caller's OnMenuSelected.
 */
package com.velsator.lotenalra.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsator.lotenalra.Utils.Utils;
import com.velsator.lotenalra.objectes.EleMenu;

import java.util.List;

public class AdapterMenu {
	public interface OnMenuSelected { void onMenu(int i); }
	/**
	 * The loop counter i changes on every pass, so an anonymous listener cannot capture it
	 * directly; this base class takes its own copy through the constructor.
	 */
	private abstract class OnClickSuper implements View.OnClickListener {
		OnMenuSelected oms;
		int pos;
		
		public OnClickSuper(OnMenuSelected oms, int pos) {
			this.oms = oms;
			this.pos = pos;
		}
	}
	
	/**
	 * Rows are appended without clearing llMenu, so building twice on the same layout shows each
	 * entry twice; an empty list adds nothing.
	 */
	public AdapterMenu(Activity act, LinearLayout llMenu, List<EleMenu> lMenu, OnMenuSelected oms) {
		int i=0;
		for (EleMenu em : lMenu) {
			// A divider comes before every row, so one sits above the first entry and none below
			// the last.
			View vDiviser = new View(act);
			vDiviser.setLayoutParams(new LinearLayout.LayoutParams(
			    LinearLayout.LayoutParams.MATCH_PARENT, Utils.convertDPtoPx(1, act)));
			vDiviser.setBackgroundColor(Color.argb(255, 171, 171, 171));
			llMenu.addView(vDiviser);
			
			LinearLayout linearRow = new LinearLayout(act);
			LinearLayout.LayoutParams linearRowLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.convertDPtoPx(50, act));
			linearRowLayout.weight=1;
			linearRow.setLayoutParams(linearRowLayout);
			linearRow.setOrientation(LinearLayout.HORIZONTAL);
			
			ImageView ivIcon = new ImageView(act);
			ivIcon.setImageResource(em.getIcona());
			LinearLayout.LayoutParams lImageView = new LinearLayout.LayoutParams(Utils.convertDPtoPx(25, act), Utils.convertDPtoPx(25, act));
			lImageView.setMargins(Utils.convertDPtoPx(25, act), 0, Utils.convertDPtoPx(25, act), 0);
			lImageView.gravity=Gravity.CENTER_VERTICAL;
			ivIcon.setLayoutParams(lImageView);
			linearRow.addView(ivIcon);
			
			TextView tvLabelMenu = new TextView(act);
			LinearLayout.LayoutParams lTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lTextView.gravity=Gravity.CENTER_VERTICAL;
			tvLabelMenu.setLayoutParams(lTextView);
			tvLabelMenu.setText(em.getText());
			linearRow.addView(tvLabelMenu);
			llMenu.addView(linearRow);
			
			// i is passed before the increment, so the first row reports 0, the second 1, and so
			// on.
			linearRow.setOnClickListener(new OnClickSuper(oms, i) {
				@Override
				public void onClick(View v) {
					oms.onMenu(pos);
				}
			});
			i++;
		}
	}
}
