/*
 * Reports an ad view's lifecycle to the analytics logger as the events "Requested", "Received",
 * "Impression", "Failed" and "Clicked", each tagged with the ad's size and a screen name. The
 * constructor logs the request and registers a scroll listener on the parent view. Both that
 * listener and onAdLoaded run the same test (shouldImpress on the shared AdImpression, then
 * AdUtil.isViewShown) before marking the impression displayed and logging it. Parameter errors
 * from the logger are printed and not rethrown, so a bad log call does not break the ad callbacks.
 */
package com.dorrerex.tools.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.dorrerex.analytics.FirebaseSalemAnalytics;
import com.dorrerex.analytics.SalemAnalyticsParamException;

public class AutomaticTrackingAdListener extends AdListener
{
    AdManagerAdView ad_view;
    View parent_view;

    FirebaseSalemAnalytics mAnalytics;
    String type, screen;
    AdImpression impressed;

    public AutomaticTrackingAdListener(Context context, AdManagerAdView ad_view, View parent_view, String screen)
    {
        this.mAnalytics = FirebaseSalemAnalytics.getInstance(context);
        this.parent_view = parent_view;
        this.ad_view = ad_view;
        this.screen = screen;
        // The size label is read once, here; a 320 by 50 ad gives "320x50", and later size changes
        // on the view are not reflected.
        this.type = this.ad_view.getAdSize().getWidth() + "x" + this.ad_view.getAdSize().getHeight();
        impressed = new AdImpression();
        // Scrolling is how an ad that loaded off screen gets its impression logged once it moves
        // into view.
        this.parent_view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                if (!impressed.shouldImpress()) return;
                if (!AdUtil.isViewShown(parent_view, ad_view)) return;
                impressed.setDisplayed(true);
                if (mAnalytics != null)
                {
                    try {mAnalytics.logAd(type, screen, "Impression");}
                    catch (SalemAnalyticsParamException e) {e.printStackTrace();}
                }
            }
        });
        if (mAnalytics != null)
        {
            try {mAnalytics.logAd(type, screen, "Requested");}
            catch (SalemAnalyticsParamException e) {e.printStackTrace();}
        }
    }

    @Override
    public void onAdLoaded()
    {
        try {mAnalytics.logAd(type, screen, "Received");}
        catch (SalemAnalyticsParamException e) {e.printStackTrace();}
        // The load is recorded before the visibility test, which covers an ad already on screen
        // when it loads and so might never see a scroll event.
        impressed.setLoaded(true);
        if (impressed.shouldImpress() && AdUtil.isViewShown(parent_view, ad_view))
        {
            impressed.setDisplayed(true);
            if (mAnalytics != null)
            {
                try {mAnalytics.logAd(type, screen, "Impression");}
                catch (SalemAnalyticsParamException e) {e.printStackTrace();}
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode)
    {
        if (mAnalytics != null)
        {
            // The numeric load error code is turned into a reason by AdUtil.getAdErrorReason and
            // logged through logAdError, not logAd.
            try {mAnalytics.logAdError(type, screen, "Failed", AdUtil.getAdErrorReason(errorCode.getCode()));}
            catch (SalemAnalyticsParamException e) {e.printStackTrace();}
        }
    }

    @Override
    public void onAdOpened()
    {
        // An opened ad is counted as a click.
        try {mAnalytics.logAd(type, screen, "Clicked");}
        catch (SalemAnalyticsParamException e) {e.printStackTrace();}
    }
}
