/*
 * Sends ad analytics through one process-wide FirebaseAnalytics handle. logAd and logAdError both
 * build a bundle with adBundle, which rejects a missing screen or status before anything is
 * logged, and then pass it to logEvent under the event name "Ad". logEvent replaces runs of
 * whitespace in the event name with underscores before logging.
 */
package com.dorrerex.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The maker's analytics events, logged through Firebase Analytics with SalemAnalytics' keys.
 */
public class FirebaseSalemAnalytics extends SalemAnalytics {
    private static FirebaseSalemAnalytics sInstance;
    private final FirebaseAnalytics mFirebaseAnalytics;

    private FirebaseSalemAnalytics(Context context) {
        // The application context is kept, so the singleton does not hold on to the activity that
        // first asked for it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    /**
     * The first caller's context builds the instance; later arguments are ignored.
     */
    public static synchronized FirebaseSalemAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseSalemAnalytics(context);
        }
        return sInstance;
    }

    public void logAd(int adType, String screen, String status) throws SalemAnalyticsParamException {
        logEvent("Ad", adBundle(adType, screen, status));
    }

    public void logAdError(int adType, String screen, String status, String error) throws SalemAnalyticsParamException {
        Bundle bundle = adBundle(adType, screen, status);
        bundle.putString(PARAM_ERROR, error);
        // Same "Ad" event as logAd, with the error phrase as one extra parameter.
        logEvent("Ad", bundle);
    }

    public void logEvent(String event, Bundle bundle) {
        // Each run of whitespace becomes one underscore: "Level  Up" is logged as "Level_Up".
        mFirebaseAnalytics.logEvent(event.replaceAll("\\s+", "_"), bundle);
    }

    private Bundle adBundle(int adType, String screen, String status) throws SalemAnalyticsParamException {
        if (screen == null || status == null) {
            throw new SalemAnalyticsParamException("An ad event needs its screen and status");
        }
        Bundle bundle = new Bundle();
        // Only AD_BANNER_300x250 and AD_INTERSTITIAL are checked; any other adType is labelled as
        // the 320x50 banner.
        bundle.putString(PARAM_TYPE, adType == AD_BANNER_300x250 ? AD_BANNER_TYPE_300x250
                : adType == AD_INTERSTITIAL ? AD_TYPE_INTERSTITIAL : AD_BANNER_TYPE_320x50);
        bundle.putString(PARAM_SCREEN, screen);
        bundle.putString(PARAM_STATUS, status);
        return bundle;
    }
}
