/*
 * Acts as the shared host activity. It wires up the navigation drawer and swaps screen fragments
 * in R.id.fr_content, adding each one to the back stack under its tag. It drives the game flow
 * from new game, through resume-or-restart, to the end-of-game screen. It owns a BillingManager,
 * created in onCreate and destroyed in onDestroy, whose UpdateListener turns purchase results into
 * a stored premium flag; a newly recorded purchase restarts the app through the splash screen. A
 * layout containing the drawer, toolbar and nav view ids must be set before setupNavigationDrawer
 * or onBackPressed run.
 */
package misatro.bibletriviagame.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;
import com.dorrerex.allpassnewsletter.NewsletterActivity;
import com.dorrerex.analytics.BlueConicTracker;
import com.dorrerex.analytics.FacebookAnalytics;
import com.dorrerex.billing.BillingConstants;
import com.dorrerex.billing.BillingManager;
import com.dorrerex.billing.BillingProvider;

import misatro.bibletriviagame.App;
import misatro.bibletriviagame.R;
import misatro.bibletriviagame.dialog.SupportDialogFragment;
import misatro.bibletriviagame.fragment.BibleTriviaAddQuestionFragment;
import misatro.bibletriviagame.fragment.BibleTriviaEndOfGameFragment;
import misatro.bibletriviagame.fragment.BibleTriviaGameFragment;
import misatro.bibletriviagame.fragment.BibleTriviaMainFragment;
import misatro.bibletriviagame.fragment.BibleTriviaWebFragment;
import misatro.bibletriviagame.fragment.StatsFragment;
import misatro.bibletriviagame.utils.Network;
import misatro.bibletriviagame.utils.Preferences;
import misatro.bibletriviagame.utils.Utils;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, BillingProvider, BillingManager.ServiceConnectedListener {

    private final static String TAG = "BillingManager_ACTIVITY";
    /**
     * Preference key for the premium flag. setIsPremium writes it, isPremium reads it, and
     * onCreate copies it once into mIsPremium.
     */
    private static final String IAP_REMOVE_ADS = "is_premium_user_no_ads";
    private static final String GAME_STATE = "gameState";
    private static final String NEWSLETTER_SUBSCRIPTION_SUCCESS = "is_newsletter_subscribed_success";
    /**
     * The request code that onActivityResult matches to recognise the newsletter result.
     */
    private static final int NEWLSETTER_REQUEST_CODE = 1818;
    /**
     * These tags also name back-stack entries. getFragment knows only MAIN, GAME, STATS and
     * ADD_QUESTIONS; endOfGame and shareTwitter build their fragments directly.
     */
    private static final String FRAGMENT_MAIN = "fragment_main";
    private static final String FRAGMENT_GAME = "fragment_game";
    private static final String FRAGMENT_STATS = "fragment_stats";
    private static final String FRAGMENT_ADD_QUESTIONS = "fragment_add_question";
    private static final String FRAGMENT_END_OF_GAME = "fragment_end_game";
    private static final String FRAGMENT_WEB_TRIVIA = "fragment_web_trivia";
    protected BlueConicTracker myBlueConicTracker; // used for blueconic view and action tracking
    /**
     * content and fragment_tag record the screen last requested, or the one returned to by back.
     * replaceFragment may still decline to show it.
     */
    Fragment content;
    String fragment_tag;
    NavigationView navigation_view;
    private BillingManager mBillingManager;
    private UpdateListener mUpdateListener;
    /**
     * Read once in onCreate and used by invalidateOptionsMenu. setIsPremium leaves it unchanged,
     * so the menu picks up a new value only after the activity is recreated, which restartApp
     * does.
     */
    private boolean mIsPremium;
    private CharSequence mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myBlueConicTracker = BlueConicTracker.getInstance(this);

        mUpdateListener = new UpdateListener();
        mIsPremium = Preferences.getBoolean(this, IAP_REMOVE_ADS);
        // Created after mUpdateListener so the manager receives a non-null listener.
        mBillingManager = new BillingManager(this, mUpdateListener);

    }


    public void setupNavigationDrawer() {

        navigation_view = findViewById(R.id.nav_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer. It is also added as a
        // drawer listener below, so its icon follows the slide.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Invalidating on every slide step re-runs the invalidateOptionsMenu override
                // below, which sets the visibility of the remove-ads, login and stats items.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();

        navigation_view.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Utils utils = Utils.get(getApplicationContext());

        switch (id) {
            case R.id.play:
                // getFragment stores the same name in fragment_tag again, so the two assignments
                // agree.
                fragment_tag = FRAGMENT_MAIN;
                content = getFragment(fragment_tag, false);
                replaceFragment(content, fragment_tag);
                break;

            case R.id.share:
                utils.sendEmailShareThisApp(this);
                break;

            case R.id.add_question:
                addQuestion();
                break;

            case R.id.rate:
                utils.showRateDialog(this);
                break;

            case R.id.about:
                utils.DialogAbouttheApp(this);
                break;

            case R.id.stats:
                fragment_tag = FRAGMENT_STATS;
                content = getFragment(fragment_tag, false);
                replaceFragment(content, fragment_tag);
                break;

            case R.id.remove_ads:
                showPurchase();
                break;

            case R.id.login_sign_up:
                Intent loginSignUp = new Intent(this, SignUpLoginActivity.class);
                startActivity(loginSignUp);
                break;

            case R.id.newsletter:
                showNewsletters();
                break;

            default:
                break;
        }
        // Every item closes the drawer and reports the selection as handled, including items that
        // only open a dialog or another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    private void showNewsletters() {
        // Without a connection only a toast appears. Otherwise the result comes back in
        // onActivityResult under NEWLSETTER_REQUEST_CODE.
        if (Network.isNetworkAvailable(this)) {

            Intent newsletter = new Intent(this, NewsletterActivity.class);
            startActivityForResult(newsletter, NEWLSETTER_REQUEST_CODE);

        }else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    public void addQuestion() {
        fragment_tag = FRAGMENT_ADD_QUESTIONS;
        content = getFragment(fragment_tag, false);
        replaceFragment(content, fragment_tag);
    }


    public void endOfGame(int correctAnswer, int totalNumberOfQuestions, int timeSpent) {
        // Pops the top entry first, so the screen that called this is not left beneath the
        // results. The pop is queued before the replace transaction, so it runs first.
        getSupportFragmentManager().popBackStack();
        fragment_tag = FRAGMENT_END_OF_GAME;
        content = BibleTriviaEndOfGameFragment.newInstance(correctAnswer, totalNumberOfQuestions, timeSpent);
        replaceFragment(content, fragment_tag);
    }

    public void shareTwitter(String strShareMsg) {
        fragment_tag = FRAGMENT_WEB_TRIVIA;
        content = BibleTriviaWebFragment.newInstance(strShareMsg);
        replaceFragment(content, fragment_tag);
    }

    /**
     * Returns a new fragment for the four known tags and null for any other tag, which
     * replaceFragment then ignores. resume_game is used only for FRAGMENT_GAME.
     */
    public Fragment getFragment(String fragmentName, boolean resume_game) {
        this.fragment_tag = fragmentName;
        switch (fragmentName) {
            case FRAGMENT_MAIN:
                return new BibleTriviaMainFragment();

            case FRAGMENT_GAME:
                return BibleTriviaGameFragment.newInstance(resume_game);

            case FRAGMENT_STATS:
                return new StatsFragment();

            case FRAGMENT_ADD_QUESTIONS:
                return new BibleTriviaAddQuestionFragment();

            default:
                return null;
        }
    }

    public void replaceFragment(Fragment frg, String tag) {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fr_content);

        // A null fragment, such as the one getFragment returns for an unknown tag, leaves the
        // screen unchanged.
        if (frg == null)
            return;

        // Skip if a fragment of the same class is already shown
        if (fragment != null && getSupportFragmentManager().findFragmentById(R.id.fr_content).getClass() == frg.getClass())
            return;

        // If a fragment with this tag is already known to the manager, its entry and every entry
        // above it are popped. For example, with MAIN, STATS, GAME on the stack, choosing STATS
        // pops STATS and GAME, then adds STATS on top of MAIN.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // The back-stack entry is named with the same tag, which the inclusive pop above and
        // onBackPressed look up by name.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(tag).replace(R.id.fr_content, frg, tag).commit();
    }

    public void removeAds() {
        // Starts the in-app purchase flow for the product id held in R.string.iap_remove_ads.
        getBillingManager().initiatePurchaseFlow(getString(R.string.iap_remove_ads), BillingClient.SkuType.INAPP);
    }

    private void showPurchase() {

        FragmentManager fm = getSupportFragmentManager();
        SupportDialogFragment mfragmentDialog = SupportDialogFragment.newInstance();
        mfragmentDialog.show(fm, "support");
        // The listener is attached just after show(). A positive click in the dialog then calls
        // removeAds.
        mfragmentDialog.setListener(new SupportDialogFragment.SupportListener() {
            @Override
            public void onPositiveClick() {
                removeAds();
            }
        });
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void setIsPremium(boolean isPremium) {
        // Only the stored flag changes here; mIsPremium keeps the value read in onCreate.
        Preferences.saveBoolean(this, IAP_REMOVE_ADS, isPremium);
    }

    @Override
    public boolean isPremium() {
        // Reads the stored flag on each call, not mIsPremium, so it reflects the last setIsPremium
        // call.
        return Preferences.getBoolean(this, IAP_REMOVE_ADS);
    }


    public void restartApp() {
        Intent myIntent = new Intent(this, BibleTriviaSplashScreenActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before the splash
        // screen starts, and finish() ends this one.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        finish();

    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Otherwise, with more than one entry it pops one; with
        // exactly one it finishes the activity rather than leave the container empty; with none it
        // uses the default behaviour.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            if (backStackEntryCount > 1) {
                getSupportFragmentManager().popBackStack();

                // popBackStack is asynchronous, so the count is still the old value here and index
                // count - 2 names the entry about to become the top. For example, with 3 entries
                // it reads index 1.
                fragment_tag = getSupportFragmentManager()
                        .getBackStackEntryAt(backStackEntryCount - 2)
                        .getName();
                // Returns null if no fragment is registered under that tag.
                content = getSupportFragmentManager().findFragmentByTag(fragment_tag);


            } else if (backStackEntryCount == 1) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onServiceConnected(int resultCode) {
        if (resultCode == BillingClient.BillingResponseCode.OK) {

            Log.d(TAG, "setup completed");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Purchases are queried on resume only once the billing client reports an OK response
        // code.
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
            mBillingManager.queryPurchases();
        }
    }

    @Override
    public void onDestroy() {
        Log.d("IAP", "Destroying helper.");
        if (mBillingManager != null) {
            // The manager is destroyed before super.onDestroy.
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Listener to the updates that happen when purchases list was updated or consumption of the
     * item was finished
     */
    private class UpdateListener implements BillingManager.BillingUpdatesListener {

        @Override
        public void onBillingClientSetupFinished() {
            Log.d(TAG, "setup finished");
        }

        @Override
        public void onConsumeFinished(String token, int result) {

            if (result == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "Consumed: " + token);

            } else {
                Log.d(TAG, "Consuming Message: " + BillingConstants.getResponseMessage(result));
            }
        }


        @Override
        public void onPurchasesUpdated(List<Purchase> purchaseList) {
            Log.d(TAG, "List of purchases");

            // Check if list is not empty
            if (purchaseList != null && purchaseList.size() > 0) {

                // Go through all purchases and handle them
                for (Purchase purchase : purchaseList) {
                    Log.d(TAG, "SKU: " + purchase.getSku());

                    // Check if it was remove all the ads product
                    if (purchase.getSku().equalsIgnoreCase(getString(R.string.iap_remove_ads))) {

                        Log.d(TAG, "Bought: SKU");

                        // Check if user already has tag that has ads removed
                        if (!isPremium()) {
                            // Restarting only on a change from non-premium to premium means
                            // repeated updates carrying the same purchase do not restart the app
                            // again.
                            setIsPremium(true);

                            // Needed to refresh
                            restartApp();
                        }
                    }
                }
            }

            // The purchase list is empty
            else {
                Log.d(TAG, "No purchases found");
                // A null or empty list clears the stored flag but does not restart the app, so
                // mIsPremium and the menu keep their old state.
                setIsPremium(false);
            }
        }
    }

    @Override
    public void invalidateOptionsMenu() {
        // navigation_view stays null until setupNavigationDrawer runs, so calls made earlier
        // change nothing.
        if (navigation_view != null) {
            Menu nav_Menu = navigation_view.getMenu();

            // Check premium info to see if we should hide the menu
            if (mIsPremium) {
                // Hide menu item
                nav_Menu.findItem(R.id.remove_ads).setVisible(false);
            } else {
                // Show menu item
                nav_Menu.findItem(R.id.remove_ads).setVisible(true);
            }

            // Login and stats are shown in turn: a non-null App.get().getUser_2() shows stats and
            // hides login, and a null result does the reverse.
            if (App.get().getUser_2() != null) {
                nav_Menu.findItem(R.id.login_sign_up).setVisible(false);
                nav_Menu.findItem(R.id.stats).setVisible(true);
            } else {
                nav_Menu.findItem(R.id.login_sign_up).setVisible(true);
                nav_Menu.findItem(R.id.stats).setVisible(false);
            }
        }
    }

    public void newGame(boolean isPlayFromNavDrawer) {

        // When started from the drawer, the current top entry is popped first.
        if (isPlayFromNavDrawer)// remove the current fragment from the back stack
            getSupportFragmentManager().popBackStack();

        String saveState = Preferences.getString(this, GAME_STATE);
        // A null or empty saved state starts a fresh game. Any stored value opens the dialog that
        // asks whether to resume.
        if (saveState == null|| saveState.isEmpty() || saveState.equals("")) {
            startGamePlay(false);
        } else {
            gamePlayDialog();
        }
    }

    public void gamePlayDialog() {

        View view = getLayoutInflater().inflate(R.layout.game_play_dialog, null);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setView(view);

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // "No" starts a fresh game, which deletes the saved state when a connection is
                // available.
                startGamePlay(false);
            }
        });

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startGamePlay(true);
            }
        });

        alertDialog.show();
    }

    public void startGamePlay(boolean resume_game) {
        // Resuming needs no connection and keeps GAME_STATE. A new game needs a connection and
        // deletes the saved state first; without one, only a toast is shown.
        if(resume_game){
            fragment_tag = FRAGMENT_GAME;
            content = getFragment(fragment_tag, true);
            replaceFragment(content, fragment_tag);

        }else if(Network.isNetworkAvailable(this)) {
            Preferences.deleteString(this, GAME_STATE);
            fragment_tag = FRAGMENT_GAME;
            content = getFragment(fragment_tag, false);
            replaceFragment(content, fragment_tag);

        }else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * called when newsletter form is closed. Results either RESULT_OK while successful or RESULT_CANCELED if unsuccessful
     *
     * @param requestCode identifies who this result came from.
     * @param resultCode  the integer result code returned by the child activity through its setResult().
     * @param data        an Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == NEWLSETTER_REQUEST_CODE) {
            // fa is null-checked before each log, so the subscription flag and the toast still
            // happen without analytics.
            FacebookAnalytics fa = FacebookAnalytics.getInstance(this);

            // Result codes other than RESULT_OK and RESULT_CANCELED are ignored.
            if (resultCode == Activity.RESULT_OK) {
                Preferences.saveBoolean(this, NEWSLETTER_SUBSCRIPTION_SUCCESS, true);

                Toast.makeText(this, getString(R.string.newsletter_subcribed_msg), Toast.LENGTH_LONG).show();

                if (fa != null)
                    fa.logProperty("Newsletter_subscription", true);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "Unable to subscribe to the newsletter", Toast.LENGTH_LONG).show();

                if (fa != null)
                    fa.logProperty("Newsletter_subscription", false);
            }
        }
    }

    public BlueConicTracker getMyBlueConicTracker() {
        return myBlueConicTracker;
    }
}
