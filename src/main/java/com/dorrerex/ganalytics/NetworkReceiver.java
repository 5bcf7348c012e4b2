package com.dorrerex.ganalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

/**
 * Reacts to connectivity broadcasts by waiting for a usable network and then flushing stored
 * analytics hits.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static final String TAG = "SALEM_NET_MONITOR";

    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        connectivityManager.getActiveNetworkInfo();

        isNetworkAvailable(context);
    }

    /**
     * Check for connectivity
     * @param context
     */
    private void isNetworkAvailable(final Context context) {
        // The runnable runs on a thread of its own; the loop polls at most 10 times, 500 ms apart,
        // so it blocks only that thread, for up to about 5 seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int tries = 10;

                while(true) {
                    SystemClock.sleep(500);

                    if(Utils.isNetworkAvailable(context)) {
                        updateAnalyticsData(context);

                        break;
                    }

                    tries -= 1;

                    if(tries <= 0) {
                        break;
                    }

                }


            }
        }).start();
    }

    /**
     * Each call builds a fresh GAnalytics and replays every row still marked unsent.
     */
    synchronized void updateAnalyticsData(Context context) {
        GAnalytics analytics = new GAnalytics(context);
        analytics.postDelayedSync();

    }
}
