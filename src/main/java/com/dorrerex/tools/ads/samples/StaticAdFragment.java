/*
 * Shows two ad views from one layout and loads both as soon as the view is created. The first
 * reports through AutomaticTrackingAdListener. The second reports through CustomAdListener, which
 * is handed an anonymous CustomIAdListener that shows a short toast for each ad event. Both
 * requests use default builder settings, and both listeners receive the fragment's root view along
 * with their ad view.
 */
package com.dorrerex.tools.ads.samples;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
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

        // The casts assume these ids are AdManagerAdView elements in fragment_static_ad. If an id
        // is missing, findViewById returns null and the loadAd call below throws.
        AdManagerAdView ad_view_automatic = (AdManagerAdView) v.findViewById(R.id.ad_view_automatic);
        AdManagerAdView ad_view_custom = (AdManagerAdView) v.findViewById(R.id.ad_view_custom);

        AdManagerAdRequest automaticAdRequest = new AdManagerAdRequest.Builder().build();
        ad_view_automatic.loadAd(automaticAdRequest);
        ad_view_automatic.setAdListener(new AutomaticTrackingAdListener(getActivity(), ad_view_automatic, v, "Screen Name"));

        // Each view gets its own request object and issues its own load.
        AdManagerAdRequest customAdRequest = new AdManagerAdRequest.Builder().build();
        ad_view_custom.loadAd(customAdRequest);
        // The anonymous class captures v, which is allowed because v is effectively final, and
        // every toast uses v's context.
        ad_view_custom.setAdListener(new CustomAdListener(ad_view_custom, v, new CustomIAdListener() {
            @Override
            public void onAdRequested() {
                // The view's context is used because getActivity() returns null once the fragment
                // is detached, and callbacks may arrive after that point.
                Toast.makeText(v.getContext(), "Requested", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded() {
                Toast.makeText(v.getContext(), "Loaded", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdImpression() {
                Toast.makeText(v.getContext(), "Impression", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                Toast.makeText(v.getContext(), "Failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdOpened() {
                Toast.makeText(v.getContext(), "Opened", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClosed() {
                Toast.makeText(v.getContext(), "Closed", Toast.LENGTH_SHORT).show();
            }

            // Declared without @Override, so it compiles whether or not the interface declares a
            // method with this name.
            public void onAdLeftApplication() {
                Toast.makeText(v.getContext(), "Left Application", Toast.LENGTH_SHORT).show();
            }
        }));

        return v;
    }
}
