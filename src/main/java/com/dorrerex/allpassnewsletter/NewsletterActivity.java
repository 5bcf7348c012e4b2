/*
 * Runs a newsletter sign-up screen that reads profile fields from the launching intent, takes an
 * email address from the user, and subscribes it through Newsletters. onCreate stores the extras
 * in fields, creates a "Processing" dialog and wires two buttons. Subscribe checks connectivity,
 * validates the address, shows the dialog and sends the request. Later, and both request
 * callbacks, end in setResultAndFinish, which dismisses the dialog, sets the activity result and
 * finishes. In-app messages are suppressed while the screen exists and restored in onDestroy.
 */
package com.dorrerex.allpassnewsletter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.dorrerex.analytics.FirebaseSalemAnalytics;

public class NewsletterActivity extends AppCompatActivity {
    /**
     * Intent extra keys that callers use to pass profile data; each is read once in onCreate, and
     * a key that was not supplied leaves its field null, which is then handed to Newsletters as
     * is.
     */
    public static final String FIRSTNAME_EXTRA = "newsletters.firstName.extra";
    public static final String LASTNAME_EXTRA= "newsletters.lastName.extra";
    public static final String ADDRESS1_EXTRA = "newsletters.address1.extra";
    public static final String ADDRESS2_EXTRA = "newsletters.address2.extra";
    public static final String CITY_EXTRA = "newsletters.city.extra";
    public static final String STATE_EXTRA = "newsletters.state.extra";
    public static final String POSTALCODE_EXTRA = "newsletters.postalCode.extra";
    public static final String COUNTRY_EXTRA = "newsletters.country.extra";
    public static final String GENDER_EXTRA = "newsletters.gender.extra";
    public static final String BIRTHDAY_EXTRA = "newsletters.birthday.extra";
    public static final String PHONENUMBER_EXTRA = "newsletters.phoneNumber.extra";
    public static final String AREACODE_EXTRA = "newsletters.areaCode.extra";
    public static final String COUNTRYCODE_EXTRA = "newsletters.countryCode.extra";
    public static final String TIMEZONE_EXTRA = "newsletters.timeZone.extra";
    public static final String NEWSLETTER_IDS_EXTRA = "newsletters.ids.extra";
    /**
     * Boolean extra key; when the caller omits it, getBooleanExtra falls back to false, so
     * trackUserData is never null after onCreate.
     */
    public static final String NEWSLETTER_TRACK_USER_DATA = "newsletters.track.user.data.extra";
    private Context mContext;
    private EditText mEmail;
    private FirebaseSalemAnalytics mAnalytics;
    private String newsletterIds;

    private Boolean trackUserData = false;
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String postalCode;
    private String country;
    private String gender;
    private String birthDate;
    private String phoneNumber;
    private String areaCode;
    private String countryCode;
    private String timeZone;
    /**
     * Created once in onCreate, shown while a subscription request is pending, and dismissed in
     * setResultAndFinish.
     */
    private AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allpassnewsletter);
        mContext = this;
        mAnalytics = FirebaseSalemAnalytics.getInstance(this);

        NewsletterPreferences preferences = new NewsletterPreferences(this);

        mAnalytics.logView("newsletter_signup_screen_loaded");
        Bundle bundle = new Bundle();
        mAnalytics.logEvent("newsletter_signup_screen_loaded", bundle);

        // Extras are copied into fields here so that subscribeNewsletter can build the request
        // later without going back to the intent.
        firstName = this.getIntent().getStringExtra(FIRSTNAME_EXTRA);
        lastName = this.getIntent().getStringExtra(LASTNAME_EXTRA);
        address1 = this.getIntent().getStringExtra(ADDRESS1_EXTRA);
        address2 = this.getIntent().getStringExtra(ADDRESS2_EXTRA);
        city = this.getIntent().getStringExtra(CITY_EXTRA);
        state = this.getIntent().getStringExtra(STATE_EXTRA);
        postalCode = this.getIntent().getStringExtra(POSTALCODE_EXTRA);
        country = this.getIntent().getStringExtra(COUNTRY_EXTRA);
        gender = this.getIntent().getStringExtra(GENDER_EXTRA);
        birthDate = this.getIntent().getStringExtra(BIRTHDAY_EXTRA);
        phoneNumber= this.getIntent().getStringExtra(PHONENUMBER_EXTRA);
        areaCode= this.getIntent().getStringExtra(AREACODE_EXTRA);
        countryCode= this.getIntent().getStringExtra(COUNTRYCODE_EXTRA);
        timeZone= this.getIntent().getStringExtra(TIMEZONE_EXTRA);
        newsletterIds = this.getIntent().getStringExtra(NEWSLETTER_IDS_EXTRA);
        trackUserData = this.getIntent().getBooleanExtra(NEWSLETTER_TRACK_USER_DATA, false);

        mEmail = findViewById(R.id.newsletter_email_editText);

        // Keeps Firebase in-app messages from appearing over the sign-up form; onDestroy turns
        // them back on.
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);

        // On a freshly created activity the field is still null, so the dialog is always built
        // here before any button can be pressed.
        if ( dialog == null ) {
            createAlertDialog();
        }

        Button later_button = findViewById(R.id.newsletter_later_button);
        later_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnalytics.logEvent("newsletter_signup_dismissed", new Bundle());
                // Result code 0 equals Activity.RESULT_CANCELED, and no data intent is attached.
                setResultAndFinish(null, false, 0);
            }
        });

        Button subscribe_button = findViewById(R.id.newsletter_subscribe_button);
        subscribe_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the email is validated, so when offline the user
                // only sees the no-internet toast.
                if (isConnected()) {
                    subscribeNewsletter();
                } else {
                    Toast.makeText(mContext, getString(R.string.newsletter_no_internet), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void subscribeNewsletter(){

        String email = mEmail.getText().toString();
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(mContext, getString(R.string.newsletter_email_error), Toast.LENGTH_LONG).show();
            return;
        }

        // The isShowing guard avoids calling show on a dialog that is already visible.
        if ( dialog != null && !dialog.isShowing() ) {
            dialog.show();
        }

        Newsletters newsletters = new Newsletters();
        newsletters.setNewsletters(newsletterIds);
        newsletters.setFirstName(firstName);
        newsletters.setLastName(lastName);
        newsletters.setAddress1(address1);
        newsletters.setAddress2(address2);
        newsletters.setCity(city);
        newsletters.setState(state);
        newsletters.setPostalCode(postalCode);
        newsletters.setCountry(country);
        newsletters.setGender(gender);
        newsletters.setBirthDate(birthDate);
        newsletters.setPhoneNumber(phoneNumber);
        newsletters.setAreaCode(areaCode);
        newsletters.setCountryCode(countryCode);
        newsletters.setTimeZone(timeZone);
        // setTrackUserData is called only for true; otherwise it is left unset and Newsletters
        // keeps whatever default it has.
        if(trackUserData){
            newsletters.setTrackUserData(true);
        }
        newsletters.subscribeToNewsletter(mContext, mEmail.getText().toString(), new NewsletterListener() {
            @Override
            public void onResponse(String response, boolean showMessage, int statusCode) {
                // Both callbacks finish the activity, so a server status code becomes the caller's
                // activity result code.
                setResultAndFinish(response, showMessage, statusCode);
                Log.d("NEWSLETTER_RESPONSE", "response: "+String.valueOf(statusCode));
            }

            @Override
            public void onError(int statusCode) {
                setResultAndFinish(null, false, statusCode);
                Log.d("NEWSLETTER_ERROR", "response: "+String.valueOf(statusCode));

            }
        });
    }
    /**
     * The dialog is dismissed before finish so that no visible dialog outlives the activity
     * window. statusCode is passed straight to setResult. When showMessage is true, the response
     * string goes back under the "email" extra; otherwise no data intent is returned.
     */
    private  void setResultAndFinish(String response, boolean showMessage, int statusCode){
        if ( dialog != null && dialog.isShowing() ) {
            dialog.dismiss();
        }
        Intent returnIntent = new Intent();
        if(showMessage) {
            returnIntent.putExtra("email", response);
            setResult(statusCode, returnIntent);
        }else {
            setResult(statusCode);
        }
        finish();
    }

    /**
     * Asks the system ConnectivityManager about the active network. A null NetworkInfo means no
     * active network and counts as offline, and any exception thrown during the lookup also yields
     * false.
     */
    public boolean isConnected()
    {
        boolean connected = false;
        try
        {
            ConnectivityManager cm =
                    (ConnectivityManager)mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isConnected();
            return connected;
        }
        catch (Exception e)
        {
            return connected;
        }
    }

    /**
     * Builds the dialog without showing it. setCancelable(true) lets the user dismiss it with
     * Back, and nothing shown here stops the pending request when that happens. setResultAndFinish
     * checks isShowing before dismissing for that reason.
     */
    private void createAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setTitle("Processing").setView(inflater.inflate(R.layout.processing_dialog, null)).setCancelable(true);
        // Kept in the field so subscribeNewsletter and setResultAndFinish work on the same dialog
        // instance.
        dialog = builder.create();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Undoes the suppression set in onCreate so in-app messages can appear again once this
        // screen is gone.
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
    }
}
