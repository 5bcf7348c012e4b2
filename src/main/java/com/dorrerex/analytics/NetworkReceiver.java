/*
 * Responds to connectivity broadcasts by polling on a background thread until the network is
 * reachable, then replays stored Google Analytics hits. A saved preference flag records whether
 * the last poll found no connection. On the first successful poll after an offline one, a Facebook
 * "Offline_session" event is logged and the flag is set back to true.
 */
package com.dorrerex.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.Log;

public class NetworkReceiver extends BroadcastReceiver {
	private static final String TAG = "SALEM_NET_MONITOR";
	private static final String CONNECTION_STATUS = "salem.analytics.connection.status";
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        conn.getActiveNetworkInfo();
        
        Log.d(TAG, "Receiver");
        
        isNetworkAvailable(context);
	}
	
	
	/**
	 * The Runnable runs on a thread of its own, so the sleeps of up to about 5 s (10 × 500 ms)
	 * block no other thread.
	 */
	private void isNetworkAvailable(final Context ctx){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Poll the connection up to 10 times, 500 ms apart
				int x = 10;
				do{
					SystemClock.sleep(500);
					if(Utils.isNetworkAvailable(ctx)){
						updateAnalyticsData(ctx);
						// The event is logged only while the stored flag is false, so repeated
						// online polls log it once per offline spell.
						if(!AnalyticsPreferences.getBoolean(ctx, CONNECTION_STATUS)){
							FacebookAnalytics.getInstance(ctx).logEvent("Offline_session");
							AnalyticsPreferences.saveBoolean(ctx, CONNECTION_STATUS, true);
						}
						// Polling stops at the first success; after 10 failed tries the thread
						// ends with the flag left false.
						break;
					}else{
						AnalyticsPreferences.saveBoolean(ctx, CONNECTION_STATUS, false);
					}
					x--;
				}while(x > 0);				
			}
		}).start();
	}

	/**
	 * synchronized stops two threads started on the same receiver instance from running replays at
	 * the same time.
	 */
	synchronized void updateAnalyticsData(Context ctx){
		GAnalytics gan = new GAnalytics(ctx);
		gan.postDelayedSync();
	}
}
