/*
 * Shows a looping animation for a fixed delay, then either shows a full-screen ad or goes straight
 * to the main screen. onCreate assigns searchAnimation and posts the delayed task, and onStart
 * starts the animation. When the delay ends, the task stops the animation and calls loadContent,
 * which decides whether to show an ad. Every branch ends in launchApp, which replaces this screen
 * with MainActivity.
 */
package misatro.bibletriviagame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.dorrerex.ads.Interstitial;
import com.dorrerex.analytics.BlueConicTracker;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import misatro.bibletriviagame.R;
import misatro.bibletriviagame.app.BibleTriviaApplication;
import misatro.bibletriviagame.ui.activity.MainActivity;
import misatro.bibletriviagame.utils.GlobalFunctionsKt;
import misatro.bibletriviagame.utils.Preferences;
import misatro.bibletriviagame.viewmodels.SettingsViewModel;

import io.fabric.sdk.android.Fabric;

public class BibleTriviaSplashScreenActivity extends Activity
{
	protected BlueConicTracker myBlueConicTracker;
	/**
	 * Delay in milliseconds before loadContent runs; 3000 gives three seconds of animation.
	 */
	private static int SPLASH_TIME_OUT = 3000;
	/**
	 * Preference key that is false until the first run reaches the no-ad branch; while it is
	 * false, no ad is shown.
	 */
	private static final String WAS_INITIALIZED = "DR_WEBSTER_was_initialized";
	private AnimationDrawable searchAnimation;
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.splash);
		myBlueConicTracker = BlueConicTracker.getInstance(this);
		ImageView searchingAnimationView = findViewById(R.id.splash_animation_ImageView);
		searchingAnimationView.setBackgroundResource(R.drawable.search_animation);
		// The cast works only because the background resource inflates to an AnimationDrawable; a
		// different drawable type would throw ClassCastException here.
		searchAnimation = (AnimationDrawable)searchingAnimationView.getBackground();
		// The handler runs on the main thread; onDestroy drops the pending launch if the user leaves
		// first.
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				searchAnimation.stop();
				loadContent();
			}
		}, SPLASH_TIME_OUT);

		if(!Preferences.getBoolean(this, "is_local_notification_set"))
		{
			new SettingsViewModel((BibleTriviaApplication) getApplication()).createAlarm();
		}


	}

	@Override
	protected
	void onResume()
	{
		super.onResume();
		myBlueConicTracker.logPageView("Splash");
	}

	@Override
	public
	void onStart()
	{
		super.onStart();
		// onStart runs after onCreate, so searchAnimation is already assigned; the animation
		// restarts each time the screen becomes visible again.
		searchAnimation.start();
	}

	@Override
	public
	void onDestroy()
	{
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void loadContent() {
		boolean isPremium = Preferences.getBoolean(this, "is_premium_user_no_ads");
		boolean wasInitialized = Preferences.getBoolean(this, WAS_INITIALIZED);
		// All three conditions must hold for an ad. For example, the first launch with internet
		// fails the wasInitialized check, so it skips the ad and sets the flag; a later launch by
		// a non-premium user who is online shows the ad.
		if (!isPremium && GlobalFunctionsKt.checkForInternet(this) && wasInitialized)
		{
			Interstitial interstitial = new Interstitial(this, getString(R.string.ad_unit_id));
			// Load failure, show failure and dismissal all call launchApp, so the user reaches the
			// main screen whatever happens to the ad; the loaded and shown callbacks take no
			// action here.
			interstitial.setListener(new Interstitial.InterstitialListener()
			{
				@Override
				public void onAdLoaded(AdManagerInterstitialAd interstitialAd)
				{

				}

				@Override
				public void onAdFailedToLoad(LoadAdError error)
				{
					launchApp();
				}

				@Override
				public void onAdShowedFullScreenContent()
				{

				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError)
				{
					launchApp();
				}

				@Override
				public void onAdDismissedFullScreenContent()
				{
					launchApp();
				}
			});
			interstitial.displayInterstitial(this);
		}
		else
		{
			if(!wasInitialized)
				Preferences.saveBoolean(this, WAS_INITIALIZED, true);
			launchApp();
		}
	}

	private void launchApp()
	{
		Intent myIntent = new Intent(BibleTriviaSplashScreenActivity.this, MainActivity.class);
		startActivity(myIntent);
		// finish removes the splash from the back stack, so pressing Back on the main screen does
		// not return here.
		finish();
	}
}
