/*
 * Loads an Ad Manager interstitial and shows it on the given activity as soon as loading ends,
 * reporting each stage to an optional listener. displayInterstitial raises the process-wide
 * InterstitialHelper flag before the request and lowers it when the ad is dismissed, fails to show
 * or fails to load, so the flag stays up for the whole load-and-show span. The static methods keep
 * two values in one private SharedPreferences file: the time of the last display, and a counter
 * that activityCount raises and resetActivityCount sets back to zero.
 */
package com.dorrerex.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * Loads one interstitial for an ad unit and shows it as soon as it is loaded. The static members
 * keep, across the app, when an interstitial was last shown and how many times activityCount was
 * asked since the count was reset.
 */
public class Interstitial {
    /**
     * File name and keys shared by the static methods; if any of them is renamed, the values
     * stored under the old name are no longer read.
     */
    private static final String PREFERENCES = "salem_interstitial";
    private static final String DISPLAY_TIME = "display_time";
    private static final String ACTIVITY_COUNT = "activity_count";

    /**
     * Context used only to load the ad; the ad is shown on the activity passed to
     * displayInterstitial, which may be a different one.
     */
    private final Activity mActivity;
    private final String mAdUnitId;
    /**
     * Null or empty means the request is built without a content URL.
     */
    private String mContentUrl;
    /**
     * May stay null; every callback checks it before calling.
     */
    private InterstitialListener mListener;

    public Interstitial(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void setContentUrl(String contentUrl) {
        mContentUrl = contentUrl;
    }

    public void setListener(InterstitialListener listener) {
        mListener = listener;
    }

    /**
     * This method sets the helper flag but never reads it, so a caller that wants one ad at a time
     * must check isAdInstanceRunning before calling.
     */
    public void displayInterstitial(final Activity activity) {
        final InterstitialHelper helper = InterstitialHelper.getInstance();
        // Raised before the request goes out, so the flag is already true while the load waits on
        // the network.
        helper.setAdInstanceRunning(true);
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        if (mContentUrl != null && !mContentUrl.isEmpty()) {
            builder.setContentUrl(mContentUrl);
        }
        AdManagerInterstitialAd.load(mActivity, mAdUnitId, builder.build(), new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                if (mListener != null) mListener.onAdLoaded(interstitialAd);
                // The callback is attached before show so that dismissal and show failure are
                // caught and clear the flag.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        if (mListener != null) mListener.onAdShowedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // onAdShowedFullScreenContent leaves the flag alone, so it stays true
                        // while the ad is on screen and drops only here or on a failure.
                        helper.setAdInstanceRunning(false);
                        if (mListener != null) mListener.onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        helper.setAdInstanceRunning(false);
                        if (mListener != null) mListener.onAdFailedToShowFullScreenContent(adError);
                    }
                });
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Cleared on a failed load too; without this, the flag would stay true after the
                // failure.
                helper.setAdInstanceRunning(false);
                if (mListener != null) mListener.onAdFailedToLoad(loadAdError);
            }
        });
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Stores wall-clock milliseconds; each call overwrites the last value.
     */
    public static void setDisplayTime(Context context) {
        preferences(context).edit().putLong(DISPLAY_TIME, System.currentTimeMillis()).apply();
    }

    /** Counts one more activity since the last reset and returns the count. */
    public static int activityCount(Context context) {
        // Read, add one, write back: a stored 2 returns 3 and stores 3; with nothing stored yet,
        // the first call returns 1.
        int count = preferences(context).getInt(ACTIVITY_COUNT, 0) + 1;
        preferences(context).edit().putInt(ACTIVITY_COUNT, count).apply();
        return count;
    }

    /**
     * After this, the next activityCount call returns 1.
     */
    public static void resetActivityCount(Context context) {
        preferences(context).edit().putInt(ACTIVITY_COUNT, 0).apply();
    }

    public interface InterstitialListener {
        void onAdLoaded(AdManagerInterstitialAd interstitialAd);

        void onAdFailedToLoad(LoadAdError error);

        void onAdShowedFullScreenContent();

        void onAdDismissedFullScreenContent();

        void onAdFailedToShowFullScreenContent(AdError adError);
    }
}
