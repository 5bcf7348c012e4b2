/*
 * Exposes a no-argument NavDirections for the game-to-webview action; @CheckResult warns when the
 * returned directions are thrown away instead of navigated.
 */
package misatro.bibletriviagame.ui.fragment

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import misatro.bibletriviagame.R

class GameFragmentDirections private constructor() {
  companion object {
    @CheckResult
    public fun actionGameToWebview(): NavDirections = ActionOnlyNavDirections(R.id.actionGameToWebview)
  }
}
