/*
 * Factory functions for the three navigation actions out of the login screen, each wrapping an
 * action id in ActionOnlyNavDirections with no arguments; the private constructor leaves only the
 * companion functions usable.
 */
package misatro.bibletriviagame.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import misatro.bibletriviagame.R

class LoginFragmentDirections private constructor() {
  companion object {
    public fun actionLoginToWebview(): NavDirections =
        ActionOnlyNavDirections(R.id.actionLoginToWebview)

    public fun actionLoginToCreateAccount(): NavDirections =
        ActionOnlyNavDirections(R.id.actionLoginToCreateAccount)

    public fun actionLoginToStats(): NavDirections =
        ActionOnlyNavDirections(R.id.actionLoginToStats)
  }
}
