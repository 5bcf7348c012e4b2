/*
 * Wraps one BlueConic client so callers can record page views, named events and profile values
 * through a shared object. There are two separate lazily created singletons, one built from an
 * Activity and one from an Application, and each asks the client factory for its client when
 * constructed. Every logging method forwards to that client, so a getInstance call must come
 * first.
 */
package com.dorrerex.analytics;

import android.app.Activity;
import android.app.Application;

import com.blueconic.BlueConicClient;
import com.blueconic.BlueConicClientFactory;

import java.util.HashMap;
import java.util.Map;

public class BlueConicTracker {
	/**
	 * The two instances are held apart, so asking with an Application never returns the
	 * Activity-built instance, and the reverse.
	 */
	private static BlueConicTracker sInstance,sInstanceApplication;
	private  BlueConicClient myBlueConicClient;
	private  Activity mActivityContext;
	private Application mApplicationContext;

    public static String EMAIL_PROPERTY = "email";


	private BlueConicTracker(Activity ctx) {
		this.mActivityContext = ctx;
		myBlueConicClient = BlueConicClientFactory.getInstance(mActivityContext);
	}
	
	private BlueConicTracker(Application ctx) {
        this.mApplicationContext = ctx;
        myBlueConicClient = BlueConicClientFactory.getInstance(mApplicationContext);
    }

	/**
	 * The context is used only on the first call; later calls return that first instance even when
	 * passed a different Activity.
	 */
	public static BlueConicTracker getInstance(Activity context) {
		if(sInstance == null) {
			sInstance = new BlueConicTracker(context);
		}
		return sInstance;
	}

    public static BlueConicTracker getInstance(Application context) {
        if(sInstanceApplication == null) {
            sInstanceApplication = new BlueConicTracker(context);
        }
        return sInstanceApplication;
    }
	
	public BlueConicClient getClient(){
		return myBlueConicClient;
	}

	/**
	 * Collapses each run of whitespace into one underscore, so "Main  Menu\tList" becomes
	 * "Main_Menu_List".
	 */
	private String getCannonicalString(String str){
		return str.replaceAll("\\s+", "_");
	}
	
	public void logPageView(String screenName){
		String filteredScreenName = getCannonicalString(screenName);
		
		Map<String, String> attributes = new HashMap<String, String>();

		attributes.put("screenName", filteredScreenName);

		// To create a new event, use the createEvent method on the BlueConicClient instance.
		myBlueConicClient.createEvent("PAGEVIEW", attributes);
	}
	
	/**
	 * The event name doubles as the only attribute key, so logEvent("share", "twitter") sends
	 * event "share" with {share=twitter}.
	 */
	public void logEvent(String event, String eventValue){
		Map<String, String> attributes = new HashMap<String, String>();

		attributes.put(event, eventValue);

		// To create a new event, use the createEvent method on the BlueConicClient instance.
		myBlueConicClient.createEvent(event, attributes);
	}

    public void logProperty(String key, String value){
        myBlueConicClient.setProfileValue(key, value);
    }

}
