/*
 * Builds a scrolling list that mixes plain rows with ad rows. onCreateView inflates the layout,
 * builds a fixed list of labels and hands it to AdRVAdapter, which picks a row type from each
 * label. Rows labelled "Ad" get an AdViewHolder, which creates a medium-rectangle ad view in its
 * constructor and requests an ad whenever it is bound. Other rows get an OtherViewHolder that does
 * nothing. Both holders are inner classes, so they can call the fragment's getActivity() and
 * getString().
 */
package com.dorrerex.tools.ads.samples;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.dorrerex.tools.R;
import com.dorrerex.tools.ads.AutomaticTrackingAdListener;

import java.util.Arrays;
import java.util.List;

/**
 * This is example of scrolling views that contains multiple ads.
 */
public class RecyclerViewFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        //Sample RecyclerView list
        List<String> items = Arrays.asList("Other", "Other", "Ad", "Other", "Other", "Other", "Other", "Ad", "Other", "Other", "Other", "Other", "Ad");

        RecyclerView rv_items = (RecyclerView) v.findViewById(R.id.rv_items);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // The adapter keeps this list as given. With these 13 entries, positions 2, 7 and 12
        // become ad rows and the other ten become plain rows.
        AdRVAdapter adapter = new AdRVAdapter(items);

        rv_items.setAdapter(adapter);

        // Tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size, so it can skip a full relayout on item changes.
        rv_items.setHasFixedSize(true);
        rv_items.setLayoutManager(llm);

        return v;
    }

    /**
     * Declared with the raw Adapter type, so holders are handled as the base ViewHolder and
     * onBindViewHolder has to cast.
     */
    public class AdRVAdapter extends RecyclerView.Adapter {
        List<String> items;

        public AdRVAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // 1 for ad items, 0 for all other items
            return items.get(position).equals("Ad") ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so getItemViewType and the bind methods are never
            // reached for it.
            return items != null ? items.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than 0 falls through to the ad layout, so type 1 and any unknown type
            // both produce an AdViewHolder.
            switch (viewType) {
                case 0:
                    View item_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_item, parent, false);
                    return new OtherViewHolder(item_view);
                case 1:
                default:
                    View ad_item_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false);
                    return new AdViewHolder(ad_item_view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only ad rows do work on bind. A recycled AdViewHolder keeps its ad view and calls
            // loadAd again for its new position, and loadAd skips the request while one is still
            // in flight.
            if (!(holder instanceof OtherViewHolder)) {
                ((AdViewHolder) holder).loadAd();
            }
        }
    }

    /**
     * This class is to demonstrate that the {@link AutomaticTrackingAdListener}
     * also can be used even in list of ads.
     * You can use {@link com.dorrerex.tools.ads.CustomAdListener} instead to track the
     * ad state manually.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {
        private PublisherAdView ad_view;

        public AdViewHolder(View itemView) {
            super(itemView);

            // The ad view is built in code with the activity as its context and appended to the
            // inflated row. The ad_item layout must therefore have a ViewGroup root, or the cast
            // below throws a ClassCastException.
            ad_view = new PublisherAdView(getActivity());
            ad_view.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            ad_view.setAdUnitId(getString(R.string.ad_unit_id));

            ((ViewGroup) itemView).addView(ad_view);
        }

        public void loadAd() {
            if (!ad_view.isLoading()) {
                PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
                ad_view.loadAd(publisherAdRequest);
                // The tracking listener is attached after the request starts, and it is given the
                // row view as well as the ad view.
                ad_view.setAdListener(new AutomaticTrackingAdListener(getActivity(), ad_view, itemView, "Screen Name"));
            }
        }

        /**
         * pauseAd, resumeAd and destroyAd forward to the ad view's pause, resume and destroy, each
         * guarded by a null check.
         */
        public void pauseAd() {
            if (ad_view != null) {
                ad_view.pause();
            }
        }

        public void resumeAd() {
            if (ad_view != null) {
                ad_view.resume();
            }
        }

        public void destroyAd() {
            if (ad_view != null) {
                ad_view.destroy();
            }
        }
    }

    /**
     * Holds the inflated other_item row as it is; binding does nothing for this type.
     */
    private class OtherViewHolder extends RecyclerView.ViewHolder {
        public OtherViewHolder(View itemView) {
            super(itemView);
        }
    }
}
