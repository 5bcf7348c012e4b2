/*
 * Hosts the main screen and wires up the app's Firebase and billing services in onCreate. It sets
 * orientation by device type, logs the messaging token, registers two in-app-message click
 * listeners that onDestroy removes, and reads any dynamic link, which processDynamicLink may turn
 * into a redirect to SettingsActivity. setupBilling then attaches the application's billing client
 * to this lifecycle and observes three billing LiveData streams: coin purchases are consumed and
 * credited through GameConfigViewModel, while a premium purchase sets remove_ads through
 * SettingsViewModel. buyCoins starts a purchase flow for a product id.
 */
package misatro.bibletriviagame.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.ktx.inAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.dorrerex.billing_android_sdk.SalemBillingClient6
import com.dorrerex.billing_android_sdk.SalemBillingViewModel

import misatro.bibletriviagame.R
import misatro.bibletriviagame.app.BibleTriviaApplication
import misatro.bibletriviagame.firebase.InAppClickListener
import misatro.bibletriviagame.utils.Constants
import misatro.bibletriviagame.utils.getDeviceInfo
import misatro.bibletriviagame.utils.saveShared
import misatro.bibletriviagame.viewmodels.GameConfigViewModel
import misatro.bibletriviagame.viewmodels.SettingsViewModel

class MainActivity : AppCompatActivity() {

    /**
     * Each read runs this getter and constructs a fresh view model from the application, so no
     * instance is kept between reads; the two view models below behave the same way.
     */
    private val billingViewModel: SalemBillingViewModel
        get() {
            val application: BibleTriviaApplication = getApplication() as BibleTriviaApplication
            return SalemBillingViewModel(application)
        }

    private val gameConfigViewModel: GameConfigViewModel
        get() {
            val application: BibleTriviaApplication = getApplication() as BibleTriviaApplication
            return GameConfigViewModel(application)
        }

    private val settingsViewModel: SettingsViewModel
        get() {
            val application: BibleTriviaApplication = getApplication() as BibleTriviaApplication
            return SettingsViewModel(application)
        }

    /**
     * Unlike the view models, the billing client is read from the application object rather than
     * constructed here.
     */
    private val salemBillingClient: SalemBillingClient6
        get() {
            val application: BibleTriviaApplication = getApplication() as BibleTriviaApplication
            return application.salemBillingClient
        }

    // The in-app messaging instance outlives this activity, so onDestroy removes both listeners.
    private val listener = InAppClickListener()
    private lateinit var settingsClickListener: FirebaseInAppMessagingClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //LOCK TO PORTRAIT IF THE DEVICE IS MOBILE. LEAVE ORIENTATION FREE IF THE DEVICE IS TABLET
        val type = getDeviceInfo(applicationContext, Constants.Device.DEVICE_TYPE)

        // A type other than tablet or mobile leaves requestedOrientation untouched, so the
        // activity keeps its default orientation.
        if(type == "tablet"){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }else{
            if(type == "mobile"){
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        //Log the current FCM device token.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token -> Log.d("FCM", "retrieve token successful : ${token}")}
            .addOnFailureListener { e -> Log.e("Error", e.message.toString()) }
            .addOnCanceledListener {  }
            .addOnCompleteListener { task ->  try {
                // task.result throws when the token task failed or was cancelled, and the catch
                // turns that into an error log instead of a crash.
                Log.v("FCM", "This is the token : ${task.result.toString()}")
            } catch (e: Exception) {
                Log.e("Error", e.message.toString())
            }
            }

        // listener is held in a field so that onDestroy can remove the very same object.
        FirebaseInAppMessaging.getInstance().addClickListener(listener)

        //HANDLE IN-APP MESSAGE CLICKS
        settingsClickListener = FirebaseInAppMessagingClickListener {  inAppMessage: InAppMessage, action: Action ->
            try {
                val actionUrl: String? = action.actionUrl
                Log.d("IAM", "Start")
                // Only an exact match of the action URL opens SettingsActivity; a null URL or any
                // other URL produces just the log line.
                if (actionUrl == "https://app-links.example/NLtk") {
                    startActivity(Intent(this, SettingsActivity::class.java))
                }
            } catch (e: Exception) {
                Log.e("Error", e.message.toString())
            }
        }
        Firebase.inAppMessaging.addClickListener(settingsClickListener)

        //SDK_VERSION
        Log.d("SDK", Build.VERSION.SDK_INT.toString())

        // Passing this as the first argument scopes both listeners to the activity. When the
        // launching intent has no dynamic link, deepLink stays null and processDynamicLink does
        // nothing.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                }

                //Handle Dynamic Link parameters. In this case, prompt to allow notifications.
                processDynamicLink(deepLink)
                Log.d("DL", "Dynamic link: $deepLink")
            }
            .addOnFailureListener(this) { e -> Log.w("DL", "getDynamicLink:onFailure", e)}


        if (intent.dataString != null) {
            if (intent.dataString!!.contains("specialWordInDeepLink")) {
            }
        }

        setupBilling()

    }

    override fun onDestroy() {
        FirebaseInAppMessaging.getInstance().removeClickListener(listener)
        Firebase.inAppMessaging.removeClickListener(settingsClickListener)
        super.onDestroy()
    }

    /**
     * Example: a link carrying permission=notifications stores screen_redirect = menu in shared
     * storage and opens SettingsActivity; a missing or empty parameter returns early, and any
     * other value is only logged.
     */
    private fun processDynamicLink(deepLink: Uri?) {

        if (deepLink != null) {

            val action = deepLink.getQueryParameter("permission")
            Log.d("DL","action = " + action)

            if (action.isNullOrEmpty()){
                return
            }else{
                if(action == "notifications"){
                    Log.d("DL","launch permission")
                    saveShared(this, "screen_redirect", "menu")
                    startActivity(Intent(this, SettingsActivity::class.java))
                }

            }

        }

    }

    /**
     * sku is a product id such as the ones matched in setupBilling, for example coins200, and the
     * flow is launched against this activity.
     */
    fun buyCoins(sku: String){
        billingViewModel.launchBillingFlow(this, sku)
    }

    private fun setupBilling(){
        // Registering the client as a lifecycle observer lets it receive this activity's lifecycle
        // events.
        lifecycle.addObserver(salemBillingClient)

        //OBSERVE PURCHASES
        billingViewModel.onAcknowledgePurchaseEvent.observe(this, { purchase ->

            if(purchase != null){
                Log.d("DEBUG_DEV", "AP: " + purchase.orderId)

                // Only the first product id of a purchase picks the branch. Example: coins2000
                // consumes the purchase, adds 2000 coins and sets show_buying_successful to true;
                // consuming lets the same pack be bought again. An unrecognised id is neither
                // consumed nor credited.
                when(purchase.products[0]){
                    "coins200" ->{
                        billingViewModel.consumePurchase(purchase)
                        gameConfigViewModel.addCoins(200)
                        gameConfigViewModel.changeConfigValue("true", "show_buying_successful")
                    }
                    "coins2000" ->{
                        billingViewModel.consumePurchase(purchase)
                        gameConfigViewModel.addCoins(2000)
                        gameConfigViewModel.changeConfigValue("true", "show_buying_successful")
                    }
                    "coins4500" ->{
                        billingViewModel.consumePurchase(purchase)
                        gameConfigViewModel.addCoins(4500)
                        gameConfigViewModel.changeConfigValue("true", "show_buying_successful")
                    }
                }
            }
        })

        //OBSERVE PURCHASE HISTORY
        billingViewModel.onQueryPurchasesHistory.observe(this, { purchasesHistoryList ->

            if(!purchasesHistoryList.isNullOrEmpty()){
                // Any history entry whose first product is premium sets remove_ads; other entries,
                // such as coin packs, are only logged, and a null or empty list does nothing.
                for(purchase in purchasesHistoryList){
                    if(purchase != null) {
                        Log.d("DEBUG_DEV", "Product ID: " + purchase.products[0])
                        if(purchase.products[0] == "premium"){
                            //REMOVE ADS
                            settingsViewModel.changeConfigValue("true", "remove_ads")
                        }
                    }
                }
            }
        })

        //OBSERVE CURRENT PURCHASES
        billingViewModel.onQueryPurchases.observe(this, { purchasesList ->

            if(purchasesList != null) {
                // Same premium check as the history observer, applied to the purchases the billing
                // client reports as current; a null list is skipped.
                for (purchase in purchasesList) {
                    Log.d("DEBUG_DEV", "OQ: " + purchase.orderId)
                    if (purchase.products[0] == "premium") {
                        //REMOVE ADS
                        settingsViewModel.changeConfigValue("true", "remove_ads")
                    }
                }

            }
        })
    }

}
