/*
 * Clears a true hide-ads flag one second later and leaves a false flag alone.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun hideAdsEffect(hideAds: MutableState<Boolean>) {
    if (hideAds.value) {
        // If the calling coroutine is cancelled during this delay, the flag stays true.
        delay(1000L)
        hideAds.value = false
    }
}
