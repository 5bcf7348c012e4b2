/*
 * Sends Google Analytics screen views and events. When offline tracking is enabled in resources
 * and no network is found, it stores them in a local database instead. The tracker is built from
 * the default tracker XML or from a resource id given to setConfigFile. postDelayedSync later
 * reads the unsent rows, replays them through the same send methods with an "offline_" prefix, and
 * marks each row sent. The two-argument constructor runs that replay at once when asked and the
 * network is up.
 */
package com.dorrerex.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrerex.analytics.database.DatabaseHandler;
import com.dorrerex.analytics.model.Event;
import com.dorrerex.analytics.model.ScreenView;

import java.util.ArrayList;
import java.util.Map;

public class GAnalytics {
	private static final String TAG = "GAnalytics_ACTION";
	private Tracker mTracker;
	private int mConfigFileId = 0;
	private boolean isOfflineEnabled = false;
	private Context mContext;

	public GAnalytics(Context ctx){
		this.mContext = ctx;
		mTracker = getTracker();
		this.isOfflineEnabled = ctx.getResources().getBoolean(R.bool.enable_offline_tracking);
	}
	
	public GAnalytics(Context ctx,boolean postSync){
		this.mContext = ctx;
		mTracker = getTracker();
		this.isOfflineEnabled = ctx.getResources().getBoolean(R.bool.enable_offline_tracking);
		if(postSync && Utils.isNetworkAvailable(ctx)){
			postDelayedSync();
		}		
	}

	/**
	 * A non-positive id keeps the previous id, but a new tracker is built on every call either
	 * way; returns this for chaining.
	 */
	public GAnalytics setConfigFile(int app_tracker){
		if(app_tracker > 0){
			mConfigFileId = app_tracker;
		}		
		mTracker = getTracker();
		return this;
	}

	private Tracker getTracker() {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
		// Zero or a negative id falls back to R.xml.app_tracker.
		int gook = (mConfigFileId <= 0) ? R.xml.app_tracker : mConfigFileId;
		mTracker = analytics.newTracker(gook);
		return mTracker;
	}

	public void sendView(final String screenName) {
		// With offline tracking off, the hit is sent with no network check and nothing is stored.
		if (!isOfflineEnabled) {
			_screenView(screenName);
		} else {
			if (Utils.isNetworkAvailable(mContext)) {
				_screenView(screenName);
			} else {
				String xxx = "Insert - ScreenName: " + screenName;
				Log.d(TAG, xxx);
				DatabaseHandler offlineDB = new DatabaseHandler(mContext);
				offlineDB.addScreenView(new ScreenView(screenName, false));
			}
		}
	}

	private void _screenView(String screenName) {
		Log.i(TAG, "Setting screen name: " + screenName);
		// Builds the tracker again if it is missing, so a send never runs against null.
		if (mTracker == null) {
			mTracker = getTracker();
		}
		mTracker.setScreenName(screenName);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void sendEvent(String category, String action, String label,
			long value) {
		if(!isOfflineEnabled){
			_event(category, action, label,value,false);			
		}else{
			if(Utils.isNetworkAvailable(mContext)){
				_event(category, action, label,value,false);				
			}else{
				String xxx = category + " - " + action + " - " + label + " - " + String.valueOf(value);
				Log.d(TAG, "Insert - Event: " + xxx);
				DatabaseHandler offlineDB = new DatabaseHandler(mContext);
				offlineDB.addEvent(new Event(category, action, label,value,false));
			}
		}
	}

	public void sendEvent(String category, String action, String label,
			long value,boolean isSessionEnding) {
		if(!isOfflineEnabled){
			_event(category, action, label,value,isSessionEnding);			
		}else{
			if(Utils.isNetworkAvailable(mContext)){
				_event(category, action, label,value,isSessionEnding);				
			}else{
				String xxx = category + " - " + action + " - " + label + " - " + String.valueOf(value);
				Log.d(TAG, "Insert - Event: " + xxx);
				DatabaseHandler offlineDB = new DatabaseHandler(mContext);
				offlineDB.addEvent(new Event(category, action, label,value,false));
			}
		}
	}

	private void _event(String category, String action, String label,long value,boolean isSessionEnding) {
		Log.i(TAG, "Setting event: " + category + "-" + action + "-" + label);
		if (mTracker == null) {
			mTracker = getTracker();
		}
		Map<String, String> map = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build();
		// Setting "&sc" to "end" is the Measurement Protocol session-control parameter that ends
		// the current session with this hit.
		if(isSessionEnding){
			map.put("&sc", "end");
		}
		mTracker.send(map);
	}

	public void postDelayedSync() {
		/***
		 * Sync offline actions to Google Analytics
		 */
		DatabaseHandler offlineDB = new DatabaseHandler(mContext);
		ArrayList<Event> events = offlineDB.getEvents(false);
		ArrayList<ScreenView> screens = offlineDB.getScreenViews(false);
		// sendEvent checks the network again, so a replayed event can be stored as a new row if
		// the connection drops; the original row is marked true either way.
		if(events.size() > 0){
			for (Event ev : events) {
				// An action such as "share" is replayed as "offline_share", so replayed hits stay
				// apart from live ones in reports.
				sendEvent(ev.getCategory(), "offline_"+ev.getAction(), ev.getLabel(),ev.getValue());
				offlineDB.updateEvent(ev.getID(), true);	
			}
		}else{
			Log.d(TAG, "No offline events" );
		}
		if(screens.size() > 0){
			for (ScreenView sv : screens) {
				sendView("offline_"+sv.getScreenName());
				offlineDB.updateScreenView(sv.getID(), true);	
			}
		}else{
			Log.d(TAG, "No offline Screen view" );
		}
	}

	public static GoogleAnalytics getGoogleAnalyticsInstance(Context mContext2) {
		return GoogleAnalytics.getInstance(mContext2);
	}
}
