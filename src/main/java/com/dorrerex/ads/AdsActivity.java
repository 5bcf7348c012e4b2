/*
 * Hosts one full-screen Ad Manager interstitial for the ad unit and optional content URL passed as
 * intent extras, then finishes with a result once the ad is dismissed, fails, or cannot start. A
 * flag on the shared InterstitialHelper makes a launch that arrives while another ad instance is
 * running finish at once. Firebase in-app messages are suppressed while the ad is set up and
 * shown, and are restored on load failure and in onDestroy. The activity returns RESULT_CANCELED
 * when there is no network or no ad unit, and RESULT_OK after the ad closes or fails to load or
 * show.
 */
package com.dorrerex.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

public class AdsActivity extends AppCompatActivity {
    public static final String AD_UNIT_EXTRA = "interstitial.ad.unit.extra";
    public static final String CONTENT_URL_EXTRA = "interstitial.content.url.extra";
    private final String TAG = "INTERSTITIAL_ADS";

    /**
     * Every listener callback sets this to true, and onBackPressed ignores the back key while it
     * is false.
     */
    private boolean allowBackPressed = true;
    private InterstitialHelper interstitialHelper;

    private Interstitial mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity);
        initialize();
    }

    private void initialize(){
        // The ads SDK is initialized, and app audio is set to half volume and muted, before the
        // Interstitial is created.
        MobileAds.initialize(this);
        MobileAds.setAppVolume(0.5f);
        MobileAds.setAppMuted(true);

        interstitialHelper = InterstitialHelper.getInstance();
        // This early exit sets no result, so the caller gets the default RESULT_CANCELED, and
        // because mInterstitial stays null, onDestroy leaves the running instance's flag and
        // message suppression alone.
        if(interstitialHelper.isAdInstanceRunning()){
            finish();
        }else {
            String adUnit = getIntent().getStringExtra(AD_UNIT_EXTRA);
            String contentUrl = getIntent().getStringExtra(CONTENT_URL_EXTRA);

            // The network check runs first, so with no connection even a valid ad unit gives the
            // toast and RESULT_CANCELED.
            if (!SalemAdUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else if (adUnit == null || adUnit.isEmpty()) {
                interstitialHelper.setAdInstanceRunning(false);
                setResult(Activity.RESULT_CANCELED);
                FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
                finish();
            } else {
                FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                mInterstitial = new Interstitial(this, adUnit);
                // The content URL is forwarded only when it is non-empty, and the ad unit is used
                // as given.
                if (contentUrl != null && !contentUrl.isEmpty()) {
                    mInterstitial.setContentUrl(contentUrl);
                }
                // The listener is attached before displayInterstitial, so load and show callbacks
                // reach this activity.
                mInterstitial.setListener(new Interstitial.InterstitialListener() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        allowBackPressed = true;
                        setResult(Activity.RESULT_OK);
                        finish();
                        // Only a dismissed ad records the display time, and failed loads or shows
                        // do not.
                        Interstitial.setDisplayTime(AdsActivity.this);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        allowBackPressed = true;
                        // A show failure also returns RESULT_OK, so the caller cannot tell it from
                        // a dismissal by result code.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        allowBackPressed = true;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        allowBackPressed = true;
                        setResult(Activity.RESULT_OK);
                        // Messages are restored before finish, and onDestroy restores them again
                        // because mInterstitial is set.
                        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
                        finish();
                    }

                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        allowBackPressed = true;
                    }
                });
                mInterstitial.displayInterstitial(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        // mInterstitial is null unless this instance showed the ad, so a second launch that closed
        // at once leaves the first one's state alone; the running flag is cleared here so a later
        // launch is not finished at once.
        if (mInterstitial != null) {
            if(interstitialHelper.isAdInstanceRunning()) {
                interstitialHelper.setAdInstanceRunning(false);
            }
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if(allowBackPressed){
            super.onBackPressed();
        }
    }
}
