/*
 * Shows the end-of-game screen. The score passed in through the newInstance arguments becomes a
 * pie chart, a percentage label and a title and message chosen by score band. Three buttons let
 * the player start a new game or share the result on Facebook or Twitter. onCreate clears the
 * saved game state and resets the interstitial counter before any view exists, and onCreateView
 * reads the arguments and wires the buttons. onResume then loads the banner ad and logs a page
 * view once the view is in place, and results of the Facebook share flow come back through
 * onActivityResult into the callback manager made in onCreate.
 */
package misatro.bibletriviagame.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.dorrerex.tools.ads.AutomaticTrackingAdListener;

import misatro.bibletriviagame.R;
import misatro.bibletriviagame.activity.BaseActivity;
import misatro.bibletriviagame.holographlibrary.PieGraph;
import misatro.bibletriviagame.holographlibrary.PieSlice;
import misatro.bibletriviagame.utils.Network;
import misatro.bibletriviagame.utils.Preferences;
import misatro.bibletriviagame.utils.Share;
import misatro.bibletriviagame.utils.Utils;

import java.util.ArrayList;

/**
 * This class display the end of the game summary and other relevant data related to result of trivia
 */
public class BibleTriviaEndOfGameFragment extends Fragment {

	/**
	 * Set in onCreateView from the host activity; the click and touch listeners read it only when
	 * the user acts, so they rely on onCreateView having run first.
	 */
	private Context mContext;
	/**
	 * Root view inflated in onCreateView; setupAds finds the ad view through it.
	 */
	private View v;
	Share mShare;
	/**
	 * Receives every activity result in onActivityResult so the Facebook SDK sees the outcome of
	 * the share dialog.
	 */
	CallbackManager callbackManager;
	ShareDialog shareDialog;

	public BibleTriviaEndOfGameFragment() {
	}

	/**
	 * Creates a new instance of the fragment to display depending on the parameter passed in
	 */
	public static BibleTriviaEndOfGameFragment newInstance(int correct, int wrong, int total) {
		// The counts travel in the arguments bundle rather than in fields, so they survive the
		// system recreating the fragment; onCreateView reads them back with the same three keys.
		BibleTriviaEndOfGameFragment f = new BibleTriviaEndOfGameFragment();
		Bundle args = new Bundle();
		args.putInt("misatro.bibletriviagame.correct_answers", correct);
		args.putInt("misatro.bibletriviagame.wrong_answers", wrong);
		args.putInt("misatro.bibletriviagame.total_questions", total);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clear the saved state of the finished game
		Preferences.deleteString(getActivity(), "gameState");
		//Code to setup share
		mShare = new Share(getActivity());
		// Both the callback manager and the share dialog are built once per fragment instance and
		// reused by the Facebook button on each tap.
		callbackManager = CallbackManager.Factory.create();
		shareDialog =  new ShareDialog(BibleTriviaEndOfGameFragment.this);

		//Reset interstitial ads counter
		Preferences.saveInteger(getActivity(), "drwebsterapp.bibletrivia.insterstitial_ads_display_counter",0);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.end_of_game, container,false);
		mContext = getActivity();
		
		//Get information from arguments
		int correct = getArguments().getInt("misatro.bibletriviagame.correct_answers", 0);
		int wrong = getArguments().getInt("misatro.bibletriviagame.wrong_answers", 0);
		int total = getArguments().getInt("misatro.bibletriviagame.total_questions", 0);
		// If total is 0, the double division gives NaN when correct is also 0, which the later
		// (int) casts turn into 0, and Infinity otherwise, which they turn into Integer.MAX_VALUE.
		// Example: 7 correct of 9 gives 77.77, shown and graded as 77 because the casts truncate.
		double goalPercentage = correct / (double) total * 100;
		double incorrectPercentage = wrong / (double) total * 100;

		Resources resources = getResources();
		//Build the graph and set if in the view
		PieGraph pieGraph = (PieGraph) v.findViewById(R.id.piegraph);
		//Create slices
		PieSlice mySlice = new PieSlice();
		mySlice.setColor(resources.getColor(R.color.graph_white));
		// Slice values are the truncated percentages, so 7 right and 2 wrong of 9 give slices of
		// 77 and 22; only these two slices are added, so questions counted in total but in neither
		// count get no slice.
		mySlice.setValue((int)goalPercentage);
		mySlice.setTitle("first");
		pieGraph.addSlice(mySlice);

		PieSlice mySlice2 = new PieSlice();
		mySlice2.setColor(resources.getColor(R.color.graph_empty_color));
		mySlice2.setValue((int)incorrectPercentage);
		pieGraph.addSlice(mySlice2);
		
		//Slice clicks are ignored
		pieGraph.setOnSliceClickedListener(new PieGraph.OnSliceClickedListener() {
			@Override
			public void onClick(int index) {
				switch(index){
				case 0:
					break;
				case 1:
					break;
				default:
					break;
				}
				
			}
		});
		//Grab the percentage and draw it inside of the slices
		String percentage = String.valueOf((int)goalPercentage) + "%";
		// The percentage label is rendered to a 300 by 70 bitmap and handed to the graph, and
		// setBackgroundResource(0) then removes any background drawable the view had from the
		// layout.
		Bitmap bitmap = Utils.drawText(getActivity(), percentage, 300, 70);
		pieGraph.setBackgroundBitmap(bitmap);
		pieGraph.setBackgroundResource(0);

		//Set text for share and message
		ArrayList<String> str = getGameResult((int)goalPercentage);

		//Set text to the title
		final TextView titleTv = (TextView)v.findViewById(R.id.end_of_game_title_TextView);
		// Index 0 is the title and index 1 the message; getGameResult adds both in every branch,
		// so these lookups always find an entry.
		titleTv.setText(str.get(0));

		//Set text to the result message
		final String result_msg = String.format(getResources().getString(R.string.result_msg_end_of_game_TextView_text),str.get(1));
		final TextView resultTV = (TextView)v.findViewById(R.id.end_of_game_result_TextView);
		resultTV.setText( result_msg + "\n" + getString(R.string.end_of_game_share_text));

		//Set text to share
		String share_msg = getString(R.string.share_result_msg_end_of_game_TextView_text) + " " + str.get(1);

		//Playagain button
		LinearLayout playButton = (LinearLayout)v.findViewById(R.id.end_of_game_play_again_button_Layout);
		playButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A connection is required before a new game starts; offline taps only show a
					// toast.
					if(Network.isNetworkAvailable(mContext)){
						// The host can be gone or finishing by the time the tap arrives, and the
						// call on the activity would then fail.
						if(getActivity() == null || getActivity().isFinishing()){
							return;
						}
						
						((BaseActivity)getActivity()).newGame(true);
					}
					else{
						Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
					}
				}
		});
		// All three buttons share one touch listener that passes 2 to Utils.touchEvent, whose
		// return value decides whether the touch is consumed.
		playButton.setOnTouchListener(myButtonOnTouchListener);

		//Facebook button
		LinearLayout fbButton = (LinearLayout)v.findViewById(R.id.end_of_game_fb_share_layout);

		// Final copy so the anonymous click listeners can capture the share text.
		final String share_message = share_msg;
		fbButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Network.isNetworkAvailable(mContext)){
					mShare.showFacebookDialog(shareDialog, share_message);
				}
				else
					Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
			}
			});
		fbButton.setOnTouchListener(myButtonOnTouchListener);
		
		
		//Twitter button
		LinearLayout twButton = (LinearLayout)v.findViewById(R.id.end_of_game_tw_share_layout);
		twButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(Network.isNetworkAvailable(mContext)){
						String tweet = share_message + " \n" + getString(R.string.app_store_link);
						// When a Twitter client is found, the tweet goes in EXTRA_TEXT through a
						// chooser; otherwise it is appended to a share URL from resources and
						// handed to the activity's shareTwitter.
						Intent intent = mShare.findTwitterClient();
						if(intent != null){
							intent.putExtra(Intent.EXTRA_TEXT, tweet);
						    startActivity(Intent.createChooser(intent, "Share"));
						}else {
							String tweet_url =  getString(R.string.twitter_share_url) + tweet;
							if(getActivity() == null || getActivity().isFinishing()){
								return;
							}
							
							((BaseActivity)getActivity()).shareTwitter(tweet_url);
						}
					}
					else
						Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
				}
		});
		twButton.setOnTouchListener(myButtonOnTouchListener);
		
		return v;
		
	}

	/**
	 * Returns the appropriate title and message based on the percentage of correct answers
	 * @return ArrayList of String
	 */
	private ArrayList<String> getGameResult(int correctAnswers) {
		//Get arrays of String
		String[] gameResaultsStringArray = getResources().getStringArray(R.array.game_results);
		String[] gameResultsTitleStringArray = getResources().getStringArray(R.array.game_results_title);
		ArrayList<String> gameResultArray = new ArrayList<String>();

		// Bands on the truncated percentage are up to 20, 21 to 40, 41 to 60, 61 to 80 and above
		// 80, and they pick messages 0 to 4 while titles group them as 0, 0, 1, 1, 2. Example: 55
		// lands in the third band and yields title 1 with message 2. The conditions cover every
		// int, negatives and Integer.MAX_VALUE included, so the resource arrays need at least 3
		// titles and 5 messages.
		if (correctAnswers <= 20 ) {
			gameResultArray.add(gameResultsTitleStringArray[0]);
			gameResultArray.add(gameResaultsStringArray[0]);
		}else if (correctAnswers > 20 && correctAnswers <= 40) {
			gameResultArray.add(gameResultsTitleStringArray[0]);
			gameResultArray.add(gameResaultsStringArray[1]);
		}else if (correctAnswers > 40 && correctAnswers <= 60) {
			gameResultArray.add(gameResultsTitleStringArray[1]);
			gameResultArray.add(gameResaultsStringArray[2]);
		}else if (correctAnswers > 60 && correctAnswers <= 80) {
			gameResultArray.add(gameResultsTitleStringArray[1]);
			gameResultArray.add(gameResaultsStringArray[3]);
		}else if (correctAnswers > 80) {
			gameResultArray.add(gameResultsTitleStringArray[2]);
			gameResultArray.add(gameResaultsStringArray[4]);
		} 
		
		return gameResultArray;
	}


	
	@Override
	public void onResume() {
		super.onResume();
		
		// Stops before setting the title, loading ads or tracking if the host is gone or
		// finishing.
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}
		
		getActivity().setTitle(getString(R.string.app_name));
		// Runs on every resume, so a new ad request is made each time the screen returns to the
		// foreground; by now getView() exists, which setupAds needs.
		setupAds();

		// MyBlueConic tracking
		if( (getActivity() != null ) && (getActivity() instanceof BaseActivity) )
			((BaseActivity)getActivity()).getMyBlueConicTracker().logPageView("End Game");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}



	/**
	 * Build and load the Admob ads
	 */
	private void setupAds(){
		if(getActivity() == null || getActivity().isFinishing()){
			return;
		}
		
		final PublisherAdView adView = (PublisherAdView)v.findViewById(R.id.adView);
		// Premium users get the ad view hidden instead of loaded.
		boolean premiumUserFlag = Preferences.getBoolean(getActivity(), "is_premium_user_no_ads");
		if(!premiumUserFlag){
			View view = getView();
			final View mainView = view.findViewById(R.id.ll_content);
			final PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice("CB167E684296E150EE876EAECAD3A50C").build();
			// The listener is given the ad view, the content container and the screen name "End
			// Game".
			adView.setAdListener(new AutomaticTrackingAdListener(mContext, adView, mainView, "End Game"));
			adView.loadAd(adRequest);
		}
		else{
			adView.setVisibility(View.GONE);
		}
	}
		
	private View.OnTouchListener myButtonOnTouchListener = new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View view, MotionEvent motionEvent) {
		    	// mContext is read at touch time, so this listener, created with the fragment,
		    	// works once onCreateView has set it.
		    	return Utils.get(mContext).touchEvent(view, motionEvent, 2);
		          }
			};
			
		
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Every result is passed to the Facebook callback manager, whatever its request code.
	    callbackManager.onActivityResult(requestCode, resultCode, data); 
	}
	
}
