/*
 * Sends notification analytics to two backends. Each track call logs the category and label
 * through FacebookAnalytics, then logs a Firebase event with the label as item name and a value of
 * 1. getTrackerLabel builds the date label that Notification attaches to its intents.
 */
package com.dorrerex.notification;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorrerex.analytics.FacebookAnalytics;
import com.dorrerex.analytics.SalemAnalyticsParamException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NotificationTracker {
    private Context mContext;
    private FacebookAnalytics mAnalytics;
    private static final String TAG = "NOT_TRACKER";

    public static final String CREATED = "local_created";
    public static final String DISMISSED = "local_dismissed";
    public static final String OPENED = "local_opened";
    public static final String BLOCKED = "local_blocked";
    public static final String RECEIVED = "local_received";

    public NotificationTracker(Context context) {
        mContext = context.getApplicationContext();
        // The Facebook analytics instance is fetched once per tracker, while the Firebase instance
        // is fetched on every track call.
        mAnalytics = FacebookAnalytics.getInstance(mContext);
    }

    /**
     * The result depends only on today's date in the default time zone and locale, formatted as
     * "Notification: " followed by yyyy-MM-dd; the id plays no part.
     */
    public String getTrackerLabel(int notificationId) {
        Calendar calendar = Calendar.getInstance();
        String label = "Notification: " + (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(calendar.getTime());
        return label;
    }


    public void track(int category, String label) {
        // A parameter error from the Facebook logger is printed and swallowed, so the Firebase
        // event below is still sent.
        try {
            mAnalytics.logNotification(category, label);
        } catch (SalemAnalyticsParamException e) {
            e.printStackTrace();
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext.getApplicationContext());
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
        b.putLong(FirebaseAnalytics.Param.VALUE, 1);
        // The event name is the same for every call, so the label in ITEM_NAME is the only thing
        // that separates sent, blocked and received events.
        mFirebaseAnalytics.logEvent("Local_Notification_Open", b);
    }

}
