package com.dorrerex.ads;

/**
 * Remembers, for the whole process, whether an interstitial is being loaded or shown, so a second
 * one is not started over it.
 */
public class InterstitialHelper {
    private static InterstitialHelper sInstance;
    /**
     * Interstitial.displayInterstitial sets this to true before loading. It goes back to false
     * when the ad is dismissed or fails to load or show.
     */
    private boolean adInstanceRunning;

    public static synchronized InterstitialHelper getInstance() {
        if (sInstance == null) {
            sInstance = new InterstitialHelper();
        }
        return sInstance;
    }

    public boolean isAdInstanceRunning() {
        return adInstanceRunning;
    }

    public void setAdInstanceRunning(boolean running) {
        adInstanceRunning = running;
    }
}
