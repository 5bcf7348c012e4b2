/*
 * Sends screen views and events to Google Analytics through one lazily created Tracker. When
 * Utils.isNetworkAvailable reports no network, it stores them in the local DatabaseHandler tables
 * with has_sent false instead. postDelayedSync later reads the unsent rows, resends each through
 * sendEvent or sendView with an "offline_" prefix on the action or screen name, and marks each row
 * sent. The two-argument constructor can start that sync at once when delayedSync is true and the
 * network check passes.
 */
package com.dorrerex.ganalytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorrerex.ganalytics.database.DatabaseHandler;
import com.dorrerex.ganalytics.model.Event;
import com.dorrerex.ganalytics.model.ScreenView;

import java.util.ArrayList;

public class GAnalytics {

    private static final String TAG = "GAnalytics_ACTION";

    private Context mContext;
    /**
     * Set by getTracker during construction; the send methods fetch it again if it is null.
     */
    private Tracker mTracker;

    /**
     * Constructor
     * @param context
     */
    public GAnalytics(Context context) {
        this.mContext = context;
        mTracker = getTracker();
    }

    /**
     * Constructor with delayed sync
     * @param context
     * @param delayedSync
     */
    public GAnalytics(Context context, boolean delayedSync) {
        this.mContext = context;
        mTracker = getTracker();

        // The sync runs on the calling thread inside the constructor, including all its database
        // reads and writes.
        if(delayedSync && Utils.isNetworkAvailable(context)) {
            postDelayedSync();
        }
    }

    /**
     * Get Tracker for the Application
     * @return
     */
    private Tracker getTracker() {
        // An existing tracker is returned as is, so repeated calls hand back the same instance.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);

            mTracker = analytics.newTracker(R.xml.app_tracker);
        }
        return mTracker;
    }

    /**
     * Send Screen View
     * @param screenName
     */
    public void sendView(String screenName) {

        // Offline path: the screen view is queued in the database and nothing reaches the tracker.
        if(!Utils.isNetworkAvailable(mContext)) {

            Log.d(TAG, "Insert - ScreenName: " + screenName);

            // Insert screen view to database
            DatabaseHandler dbHandler = new DatabaseHandler(mContext);
            dbHandler.addScreenView( new ScreenView(screenName, false));

            return;
        }

        Log.i(TAG, "Setting screen name: " + screenName);

        if(mTracker == null)
            mTracker = getTracker();

        // The name is set on the tracker before the hit is built, so the otherwise empty
        // ScreenViewBuilder hit carries it.
        mTracker.setScreenName(screenName);

        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends Event
     * @param category
     * @param action
     * @param label
     * @param value
     */
    public void sendEvent(String category, String action, String label, long value) {

        // Log event to database no network available
        if(!Utils.isNetworkAvailable(mContext)) {

            // For example category "ui", action "tap", label "ok" and value 3 log as "ui - tap -
            // ok - 3".
            String details = category + " - " + action + " - " + label + " - " + String.valueOf(value);

            Log.d(TAG, "Insert - Event: "+ details);

            DatabaseHandler dbHandler = new DatabaseHandler(mContext);
            dbHandler.addEvent(new Event(category, action, label, value, false));

            return;
        }

        // Log event to google analytics if network available

        Log.i(TAG, "Setting event: "+ category + "-" + action + "-" + label );

        if(mTracker == null)
            mTracker = getTracker();

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    /**
     * Update offline data to analytics
     */
    public void postDelayedSync() {
        DatabaseHandler handler = new DatabaseHandler(mContext);

        // Only rows whose has_sent is 0 are fetched.
        ArrayList<Event> eventList = handler.getEvents(false);
        ArrayList<ScreenView> screenViewList = handler.getScreenViews(false);

        if(eventList.size() <= 0)
            Log.d(TAG, "No offline events");

        if(screenViewList.size() <= 0)
            Log.d(TAG, "No offline Screen view");

        for(Event event : eventList) {
            // Each row is marked sent right after its send call returns. A stored action "click"
            // goes out as "offline_click".
            sendEvent(event.getCategory(), "offline_" + event.getAction(), event.getLabel(), event.getValue());

            handler.updateEvent(event.getID(), true);
        }

        for(ScreenView screenView: screenViewList) {
            sendView("offline_" + screenView.getScreenName());

            handler.updateScreenView(screenView.getID(), true);
        }

    }


    /**
     * Returns an instance of GoogleAnalytics
     * @param context
     * @return
     */
    public static GoogleAnalytics getGoogleAnalyticsInstance(Context context) {
        // Static, so it needs no GAnalytics instance; it returns the library instance for the
        // given context.
        return GoogleAnalytics.getInstance(context);
    }
}
