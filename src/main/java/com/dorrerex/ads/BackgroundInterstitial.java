package com.dorrerex.ads;

import android.app.Application;

/**
 * The interstitial shown when the app comes back from the background; the app turns it off once
 * the ads are removed.
 */
public class BackgroundInterstitial {
    /**
     * Created on the first getInstance call and kept for the process. getInstance is synchronized,
     * so two threads never build two instances.
     */
    private static BackgroundInterstitial sInstance;
    private boolean enabled = true;

    public static synchronized BackgroundInterstitial getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new BackgroundInterstitial();
        }
        return sInstance;
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }
}
