/*
 * Builds the home screen, showing the question count and wiring buttons that start a game, open
 * the add-question flow and show an about dialog, each delegated to the host BaseActivity or to
 * Utils. Once the view exists, onViewCreated may open the newsletter sign-up screen based on a
 * stored counter. onActivityResult records the outcome under request code 1818, so a successful
 * sign-up stops further prompts. onResume loads the banner ad and logs a page view, and onDestroy
 * releases the ad view; the button handlers cast the host to BaseActivity.
 */
package misatro.bibletriviagame.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.dorrerex.allpassnewsletter.NewsletterActivity;
import com.dorrerex.analytics.FacebookAnalytics;
import com.dorrerex.tools.ads.AutomaticTrackingAdListener;

import misatro.bibletriviagame.R;
import misatro.bibletriviagame.activity.BaseActivity;
import misatro.bibletriviagame.utils.Network;
import misatro.bibletriviagame.utils.Preferences;
import misatro.bibletriviagame.utils.Question;
import misatro.bibletriviagame.utils.Utils;

public class BibleTriviaMainFragment extends Fragment {

	private Context mContext;
	private View v;

	/**
	 * Preference key for the counter that showNewsletters reads and increments.
	 */
	private static final String APP_LAUNCHES_COUNT = "app_launch_counter";

	public BibleTriviaMainFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private class NotificationMessage {
		public String message;
		public String link;

	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		//Show newsletter subcription
		showNewsletters();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.fragment_main, container, false);
		mContext = getActivity();

		// Opening the home screen resets the interstitial counter, as the end-of-game screen does
		// in its onCreate.
		Preferences.saveInteger(getActivity(), "drwebsterapp.bibletrivia.insterstitial_ads_display_counter",0);

		//Add background
		final ImageView bookView = (ImageView)v.findViewById(R.id.book_main_ImageView);
		bookView.setBackgroundResource(R.drawable.simplebook);

		// num questions
		TextView numQuestions = (TextView)v.findViewById(R.id.main_question_count_TextView);
		// The count comes from Question.getQuestionsCount using the context set just above.
		numQuestions.setText(String.valueOf(Question.getQuestionsCount(mContext))+" Questions");
		
		//Set onclick to play the game
		LinearLayout mainPlayButton = (LinearLayout)v.findViewById(R.id.main_play_button_Layout);
		mainPlayButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Guards against a detached or finishing host before casting it; newGame
					// receives false here, while the end-of-game screen passes true.
					if(getActivity() == null || getActivity().isFinishing()){
						return;
					}
				
				((BaseActivity)getActivity()).newGame(false);
			}
		});
		
		mainPlayButton.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		    	// The play button passes 1 to touchEvent, unlike the other buttons, which share a
		    	// listener that passes 2.
		    	return Utils.get(mContext).touchEvent(view, motionEvent, 1);
		          }
			});
		
		//add question button
		LinearLayout addQuestionButton = (LinearLayout)v.findViewById(R.id.main_add_question_layout);
		addQuestionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getActivity() == null || getActivity().isFinishing()){
					return;
				}


				((BaseActivity)getActivity()).addQuestion();
			}
		});
		addQuestionButton.setOnTouchListener(myButtonOnTouchListener);
		
		//Set onclick to open several information about the apps
		LinearLayout aboutApp = (LinearLayout)v.findViewById(R.id.main_about_layout);
		aboutApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.get(mContext).DialogAbouttheApp(mContext);
			}
		});
		
		aboutApp.setOnTouchListener(myButtonOnTouchListener);
		
		return v;
	}
	

	/**
	 * Build and load the Admob ads
	 */
	private void setupAds(){
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}

		// Same flow as on the end-of-game screen but reported as "Home"; it needs both v and
		// getView(), so it is only called from onResume.
		final PublisherAdView adView = (PublisherAdView)v.findViewById(R.id.adView);
		boolean premiumUserFlag = Preferences.getBoolean(getActivity(), "is_premium_user_no_ads");
		if(!premiumUserFlag){	
			View view = getView();
			final View mainView = view.findViewById(R.id.ll_content);
			final PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice("CB167E684296E150EE876EAECAD3A50C").build();
			adView.setAdListener(new AutomaticTrackingAdListener(mContext, adView, mainView, "Home"));
			adView.loadAd(adRequest);
		}
		else{
			adView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setupAds();


		// The title is set only while the host is usable; the ad request above has already run
		// either way.
		if(getActivity() != null && !getActivity().isFinishing()){
			getActivity().setTitle(getString(R.string.app_name));
		}

		// MyBlueConic tracking
		if( (getActivity() != null ) && (getActivity() instanceof BaseActivity) )
			((BaseActivity)getActivity()).getMyBlueConicTracker().logPageView("Main");
	}

	/**
	 * Destroys the banner through the stored root view before the base teardown, so v must have
	 * been set by onCreateView.
	 */
	@Override
	public void onDestroy() {
		((PublisherAdView) v.findViewById(R.id.adView)).destroy();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1818, sent by showNewsletters, is handled; other codes are ignored.
		switch (requestCode) {
			// Result of the newsletter subscription screen
			case 1818:
				FacebookAnalytics analytics = FacebookAnalytics.getInstance(getActivity());
				// RESULT_OK saves the subscribed flag, which makes showNewsletters skip every
				// later prompt, while a cancel only logs false, so prompts go on. Logging is
				// skipped when no analytics instance is returned.
				if( resultCode == Activity.RESULT_OK ) {
					Preferences.saveBoolean(getActivity(), "is_newsletter_subscribed_success", true);
					Toast.makeText(getActivity(), getString(R.string.newsletter_subcribed_msg), Toast.LENGTH_LONG).show();
					if( analytics != null ) 
						analytics.logProperty("Newsletter_subscription", true);
				}
				else if (resultCode == Activity.RESULT_CANCELED) {
					if( analytics != null ) 
						analytics.logProperty("Newsletter_subscription", false);
				}
			break;
		}
	}
	
	
	// Handle button touch
	private View.OnTouchListener myButtonOnTouchListener = new View.OnTouchListener() {
	    @Override
	    public boolean onTouch(View view, MotionEvent motionEvent) {
	    	return Utils.get(mContext).touchEvent(view, motionEvent, 2);
	          }
		};

	/**
	 * Opens the store page with an ACTION_VIEW intent, handled by whatever app claims the link.
	 */
	DialogInterface.OnClickListener dialogOpenStoreOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String url = "https://play.google.com/store/apps/details?id=com.example.triviaplus";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	};

	private void createDialogNewApp(String message) throws NullPointerException{
		// mContext must be an AppCompatActivity for this cast and message must be non-null. The
		// dialog is not cancelable, so only its buttons close it, and Cancel just dismisses it.
		LayoutInflater inflater = ((AppCompatActivity)mContext).getLayoutInflater();
		View view = inflater.inflate(R.layout.new_app_message, null);
		TextView messageText = (TextView)view.findViewById(R.id.notification_message_TextView);
		messageText.setText(message.toString());
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(getResources().getString(R.string.bibletriviaplus_new_app_title));
		builder.setCancelable(false);
		builder.setView(view);
		builder.setNegativeButton("Cancel", null);
		builder.setPositiveButton("Go to Store", dialogOpenStoreOnClickListener);
		builder.show();
	}

	private void showNewsletters() {
		// Once a subscription has succeeded, the counter is no longer advanced and no prompt is
		// shown.
		boolean newsletterFlag = Preferences.getBoolean(getActivity(), "is_newsletter_subscribed_success");
		if(!newsletterFlag) {

			//Show the newsletter screen on every third launch
			int count = Preferences.getInteger(getActivity(), APP_LAUNCHES_COUNT);
			// Prompts when the stored count is a multiple of 3, e.g. counts 0, 3 and 6 prompt
			// while 1, 2, 4 and 5 do not. The count rises on every call, which happens each time
			// the view is created, even when offline and only a toast is shown.
			if (count % 3 == 0) {
				if (Network.isNetworkAvailable(getActivity())) {
					//Take the user to the Newsletter Activity
					Intent newsletterActivity = new Intent(getActivity(), NewsletterActivity.class);
					startActivityForResult(newsletterActivity, 1818);
				} else {
					Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
				}
			}
			Preferences.saveInteger(getActivity(), APP_LAUNCHES_COUNT, count + 1);
		}
	}

}
