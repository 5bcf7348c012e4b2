/*
 * View binding for the ad_dfp layout, whose root is the ad view itself, so getRoot returns that
 * view and there are no child fields.
 */
package misatro.bibletriviagame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrerex.ads.SalemAdsView;

import misatro.bibletriviagame.R;

/**
 * View binding of layout ad_dfp: the banner view alone.
 */
public final class AdDfpBinding implements ViewBinding {
    @NonNull
    private final SalemAdsView rootView;

    private AdDfpBinding(@NonNull SalemAdsView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SalemAdsView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdDfpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added by hand when attachToParent is true; in that case
        // the parent must not be null.
        View root = inflater.inflate(R.layout.ad_dfp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdDfpBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root view to be a SalemAdsView; any other view throws
        // ClassCastException.
        return new AdDfpBinding((SalemAdsView) rootView);
    }
}
