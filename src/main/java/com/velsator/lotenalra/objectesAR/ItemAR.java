package com.velsator.lotenalra.objectesAR;

import android.util.Log;

import com.daltenix.DalteNixItemAR;
import com.daltenix.CraftARSDKException;

import org.json.JSONObject;

/** 
 * Extensió de DalteNixItemAR que permet saber en quin estat del tracking estem
 *
 */
public class ItemAR extends DalteNixItemAR{
	/**
	 * 
	 * Escoltador de l'estat del tracking
	 *
	 */
	public interface TrackingState{
		public void onTrackingStart();
		public void onTrackingLost();
	}
	
	/**
	 * Must be non-null; both tracking callbacks call it without a check.
	 */
	private TrackingState tr;
	public ItemAR(JSONObject metadata, TrackingState tr) throws CraftARSDKException {
	  super(null, metadata);
	  this.tr = tr;
	}
	
	@Override
	protected void trackingLost() {
		Log.d("ITEM_AR","TRACKING LOST!");
		tr.onTrackingLost();
		super.trackingLost();
	}
	
	@Override
	protected void trackingStarted() {
		super.trackingStarted();
		tr.onTrackingStart();
			
	}
	
}
