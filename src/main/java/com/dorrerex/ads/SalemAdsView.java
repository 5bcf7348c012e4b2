/*
 * Wraps an Ad Manager banner view in a vertical LinearLayout, loads it with a request that may
 * carry a content URL, and reports each ad lifecycle event both to FirebaseSalemAnalytics and to
 * an optional SalemAdListener. The XML constructor reads its settings from attributes and loads at
 * once, while the three-argument constructor only builds the view, so callers set fields and then
 * call loadAd(). setupAds installs a fresh listener, the unit and the sizes, then hands off to
 * setAdRequest, which picks the content URL and sends the request. resume() and refreshAd() go
 * straight to setAdRequest and keep the current listener.
 */
package com.dorrerex.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.dorrerex.analytics.FirebaseSalemAnalytics;
import com.dorrerex.analytics.SalemAnalyticsParamException;
import com.dorrerex.tools.appresources.AppResources;

public class SalemAdsView extends LinearLayout {
    private FirebaseSalemAnalytics mAnalytics;
    private static final String TAG = "LOCAL_ADS";
    private static final String CACHED_AD = "local_ad_cached";
    private AdManagerAdView mAdView;
    private LinearLayout mLayout;
    /**
     * mAdSize is matched without regard to case against "MEDIUM_RECTANGLE" and "BANNER", and is
     * read with equalsIgnoreCase, so it must be non-null.
     */
    private String mAdUnitId, mAdSize, mScreenName, mContentUrl;
    private Context mContext;
    /**
     * This analytics code is 2002 for a medium rectangle and 2001 otherwise; it is computed once
     * in the constructor, so a later setAdSize does not change it.
     */
    private int mAnalyticsAdSize;
    private boolean mUseDefaultContentMapping = false;

    /**
     * This field may be null, and every callback checks it before forwarding.
     */
    SalemAdListener mListener;

    public SalemAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnalytics = FirebaseSalemAnalytics.getInstance(context);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SalemAdsView, 0, 0);
        mAdUnitId = a.getString(R.styleable.SalemAdsView_adUnitId);
        mAdSize = a.getString(R.styleable.SalemAdsView_adSize);
        // A missing screenName attribute becomes an empty string.
        mScreenName = a.getString(R.styleable.SalemAdsView_screenName) != null ? a.getString(R.styleable.SalemAdsView_screenName) : "";
        mAnalyticsAdSize = getAnalyticsAdSize(mAdSize);
        mContentUrl = a.getString(R.styleable.SalemAdsView_contentUrl);
        mUseDefaultContentMapping = a.getBoolean(R.styleable.SalemAdsView_useDefaultContentUrl, false);
        a.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns the root, so mLayout is this view and the
        // ad view is added after the inflated content.
        mLayout = (LinearLayout) inflater.inflate(R.layout.view_salem_ads, this, true);

        mAdView = new AdManagerAdView(context);
        mLayout.addView(mAdView);

        setupAds();
    }

    /**
     * No screen name, content URL or request is set up here, so mScreenName stays null until
     * setScreenName, and nothing loads until loadAd().
     */
    public SalemAdsView(Context context, String adUnitId, String adSize) {
        super(context, null);
        mAnalytics = FirebaseSalemAnalytics.getInstance(context);
        mContext = context;
        mAdUnitId = adUnitId;
        mAdSize = adSize;
        mAnalyticsAdSize = getAnalyticsAdSize(mAdSize);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = (LinearLayout) inflater.inflate(R.layout.view_salem_ads, this, true);

        mAdView = new AdManagerAdView(context);
        mLayout.addView(mAdView);
    }

    public void setSalemAdListener(SalemAdListener listener) {
        mListener = listener;
    }

    /**
     * For example, "medium_rectangle" gives 2002, while "BANNER" or any other value gives 2001.
     */
    private int getAnalyticsAdSize(final String adSize) {
        if (adSize.equalsIgnoreCase("MEDIUM_RECTANGLE"))
            return 2002;
        else return 2001;
    }

    private void setupAds() {
        final AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mListener != null)
                    mListener.onAdClosed();
                // Analytics parameter exceptions are printed and swallowed, so they do not
                // propagate out of the SDK callback.
                try {
                    mAnalytics.logAd(mAnalyticsAdSize, mScreenName, "Closed");
                } catch (SalemAnalyticsParamException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (mListener != null)
                    mListener.onAdFailedToLoad(loadAdError);
                try {
                    // The numeric load error code is turned into a reason by
                    // SalemAdUtils.getErrorReason before it is logged.
                    mAnalytics.logAdError(mAnalyticsAdSize, mScreenName, "Failed",
                            SalemAdUtils.getErrorReason(loadAdError.getCode()));
                } catch (SalemAnalyticsParamException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (mListener != null)
                    mListener.onAdOpened();
                try {
                    mAnalytics.logAd(mAnalyticsAdSize, mScreenName, "Opened");
                } catch (SalemAnalyticsParamException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mListener != null)
                    mListener.onAdLoaded();
                if (mAnalytics != null) {
                    try {
                        mAnalytics.logAd(mAnalyticsAdSize, mScreenName, "Received");
                    } catch (SalemAnalyticsParamException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (mListener != null)
                    mListener.onAdClicked();
                try {
                    mAnalytics.logAd(mAnalyticsAdSize, mScreenName, "Clicked");
                } catch (SalemAnalyticsParamException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (mListener != null)
                    mListener.onAdImpression();
                if (mAnalytics != null) {
                    try {
                        mAnalytics.logAd(mAnalyticsAdSize, mScreenName, "Impression");
                    } catch (SalemAnalyticsParamException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Each call to setupAds, including through loadAd(), builds a new listener and sends a new
        // request. The unit is set only once: AdManagerAdView throws if it is set again.
        if (mAdView.getAdUnitId() == null || mAdView.getAdUnitId().isEmpty()) {
            mAdView.setAdUnitId(mAdUnitId);
        }
        // Sizes and listener are replaced on every setupAds call, so the most recent loadAd's
        // listener is the one that receives events.
        mAdView.setAdSizes(getAdViewSize());
        mAdView.setAdListener(adListener);
        setAdRequest();
    }

    /**
     * For example, "banner" gives 320x50, "Medium_Rectangle" gives 300x250, and any other string
     * gives 1x1.
     */
    private AdSize getAdViewSize() {
        if (mAdSize.equalsIgnoreCase("MEDIUM_RECTANGLE")) {
            return new AdSize(300, 250);
        } else if (mAdSize.equalsIgnoreCase("BANNER")) {
            return new AdSize(320, 50);
        } else {
            return new AdSize(1, 1);
        }
    }

    private void setAdRequest() {
        // Sizes are still unset when resume() or refreshAd() runs before loadAd() on a view built
        // by the three-argument constructor, so they are filled in here.
        if (mAdView.getAdSize() == null) {
            mAdView.setAdSizes(getAdViewSize());
        }
        // If setting the unit throws IllegalStateException, no request is sent for this call.
        try {
            if (mAdView.getAdUnitId() == null
                    || (mAdView.getAdUnitId() != null && mAdView.getAdUnitId().isEmpty())) {
                mAdView.setAdUnitId(mAdUnitId);
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return;
        }

        final AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        String contentUrl;
        // The explicit URL wins; otherwise, when default mapping is on, the app resource
        // "ad_content_mapping" is used, and otherwise no URL is sent.
        if (mContentUrl != null && !mContentUrl.isEmpty()) {
            contentUrl = mContentUrl;
        } else if (mUseDefaultContentMapping) {
            contentUrl = AppResources.getInstance(mContext).getValueFromAndroid("ad_content_mapping");
        } else {
            contentUrl = "";
        }
        // An empty result builds a request without a content URL.
        if(!contentUrl.isEmpty()) {
            adRequestBuilder.setContentUrl(contentUrl);
        }
        AdManagerAdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);
    }

    public void loadAd() {
        setupAds();
    }

    /**
     * The new unit reaches the ad view only while the view has no unit yet, through setupAds
     * (loadAd) or setAdRequest.
     */
    public void setAdUnitId(final String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * The new size takes effect on the next setupAds call, but the analytics code keeps the value
     * computed in the constructor.
     */
    public void setAdSize(final String adSize) {
        mAdSize = adSize;
    }

    public void setScreenName(final String screenName) {
        mScreenName = screenName;
    }

    /**
     * The URL is read on each request, so a change applies to the next loadAd, resume or
     * refreshAd.
     */
    public void setContentUrl(final String contentUrl) {mContentUrl = contentUrl;}

    public void setUseDefaultContentUrl(final boolean useDefaultContentUrl) {
        mUseDefaultContentMapping = useDefaultContentUrl;
    }

    public void pause() {
        mAdView.pause();
    }

    public void destroy() {
        mAdView.destroy();
    }

    public void resume() {
        // Every resume sends a new ad request after resuming the view.
        mAdView.resume();
        setAdRequest();
    }

    public void refreshAd() {
        setAdRequest();
    }

    private void sendEvent(final String status) {
        Bundle bundle = new Bundle();
        // Anything other than a medium rectangle is reported as "320x50", including sizes that
        // getAdViewSize maps to 1x1.
        String adSize = mAdSize.equalsIgnoreCase("MEDIUM_RECTANGLE") ? "300x250" : "320x50";
        bundle.putString("Status", status);
        bundle.putString("Type", adSize);
        bundle.putString("Screen", mScreenName);
        mAnalytics.logEvent("Local Ad Banner", bundle);
    }

    public boolean isConnected() {
        boolean connected = false;
        // The result is false when there is no active network or when any exception is thrown
        // while querying it.
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isConnected();
        } catch (Exception ignored) {

        }
        return connected;
    }

    /**
     * Each method mirrors the AdListener callback of the same name and is called before that event
     * is logged to analytics.
     */
    public interface SalemAdListener {
        void onAdClicked();

        void onAdClosed();

        void onAdFailedToLoad(LoadAdError adError);

        void onAdImpression();

        void onAdLoaded();

        void onAdOpened();
    }
}
