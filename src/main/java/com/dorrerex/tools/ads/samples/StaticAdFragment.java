package com.dorrerex.tools.ads.samples;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.dorrerex.tools.R;
import com.dorrerex.tools.ads.AutomaticTrackingAdListener;
import com.dorrerex.tools.ads.CustomAdListener;
import com.dorrerex.tools.ads.CustomIAdListener;

/**
 * This is example of static ad fragment.
 */
public class StaticAdFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_static_ad, container, false);

        PublisherAdView ad_view_automatic = (PublisherAdView) v.findViewById(R.id.ad_view_automatic);
        PublisherAdView ad_view_custom = (PublisherAdView) v.findViewById(R.id.ad_view_custom);

        PublisherAdRequest automaticAdRequest = new PublisherAdRequest.Builder().build();
        // This view reports its ad events through AutomaticTrackingAdListener, with the whole
        // fragment view passed in as its container.
        ad_view_automatic.loadAd(automaticAdRequest);
        ad_view_automatic.setAdListener(new AutomaticTrackingAdListener(getActivity(), ad_view_automatic, v, "Screen Name"));

        PublisherAdRequest customAdRequest = new PublisherAdRequest.Builder().build();
        ad_view_custom.loadAd(customAdRequest);
        // This view uses CustomAdListener, so each ad state change reaches the callbacks below and
        // each one shows a short Toast naming the event.
        ad_view_custom.setAdListener(new CustomAdListener(ad_view_custom, v, new CustomIAdListener() {
            @Override
            public void onAdRequested() {
                // getActivity() can return null once the fragment is detached, and callbacks may
                // arrive after that point.
                Toast.makeText(getActivity(), "Requested", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded() {
                Toast.makeText(getActivity(), "Loaded", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdImpression() {
                Toast.makeText(getActivity(), "Impression", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdOpened() {
                Toast.makeText(getActivity(), "Opened", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClosed() {
                Toast.makeText(getActivity(), "Closed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLeftApplication() {
                Toast.makeText(getActivity(), "Left Application", Toast.LENGTH_SHORT).show();
            }
        }));

        return v;
    }
}
