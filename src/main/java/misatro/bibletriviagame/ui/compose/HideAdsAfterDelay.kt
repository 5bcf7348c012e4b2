package misatro.bibletriviagame.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Does nothing if ads are already hidden; otherwise shows them again after one second.
 */
private suspend fun hideAdsAfterDelay(hideAds: MutableState<Boolean>) {
    if (hideAds.value) {
        delay(1000L)
        hideAds.value = false
    }
}
