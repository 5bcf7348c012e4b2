/*
 * Callbacks CustomAdListener forwards, plus request and visible-impression events it adds.
 */
package com.dorrerex.tools.ads;

import com.google.android.gms.ads.LoadAdError;

public interface CustomIAdListener
{
    void onAdRequested();

    void onAdLoaded();

    void onAdFailedToLoad(LoadAdError errorCode);

    void onAdOpened();

    void onAdClosed();

    void onAdImpression();
}
