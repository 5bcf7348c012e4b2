/*
 * Reads and resets the ads library's activity counter, showing an interstitial once the count
 * reaches 5.
 */
package misatro.bibletriviagame.viewmodels

import android.util.Log

import com.dorrerex.ads.Interstitial

internal suspend fun GameConfigViewModel.verifyInterstitialCount() {
    val count = Interstitial.activityCount(app.applicationContext)
    Log.d("COUNT ADS", "$count")
    // Only an exact 5 shows the ad.
    if (count == 5) {
        showInterstitial()
    }
}

internal suspend fun GameConfigViewModel.resetInterstitialCount() {
    Interstitial.resetActivityCount(app.applicationContext)
}
