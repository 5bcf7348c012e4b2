/*
 * Forwards an ad view's lifecycle callbacks to a CustomIAdListener and adds a visible-impression
 * callback of its own. The constructor calls onAdRequested at once and registers a scroll listener
 * on the parent view. Both that listener and onAdLoaded check the shared AdImpression and
 * AdUtil.isViewShown, mark the impression displayed, then call onAdImpression. Failure, open and
 * close callbacks pass straight through.
 */
package com.dorrerex.tools.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

public class CustomAdListener extends AdListener
{
    AdManagerAdView ad_view;
    View parent_view;
    CustomIAdListener listener;
    AdImpression impressed;

    public CustomAdListener(AdManagerAdView ad_view, View parent_view, CustomIAdListener listener)
    {
        this.parent_view = parent_view;
        this.ad_view = ad_view;
        impressed = new AdImpression();
        this.listener = listener;
        // This fires during construction, so the listener must be ready before this constructor
        // returns; a null listener fails here.
        listener.onAdRequested();
        this.parent_view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
        {
            @Override
            public void onScrollChanged()
            {
                if (!impressed.shouldImpress()) return;
                if (!AdUtil.isViewShown(parent_view, ad_view)) return;
                impressed.setDisplayed(true);
                listener.onAdImpression();
            }
        });
    }

    @Override
    public void onAdLoaded()
    {
        listener.onAdLoaded();
        // The load is recorded first so an ad that is already visible can report its impression
        // without waiting for a scroll.
        impressed.setLoaded(true);
        if (impressed.shouldImpress() && AdUtil.isViewShown(parent_view, ad_view))
        {
            impressed.setDisplayed(true);
            listener.onAdImpression();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode)
    {
        listener.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdOpened()
    {
        listener.onAdOpened();
    }

    @Override
    public void onAdClosed()
    {
        listener.onAdClosed();
    }
}
