/*
 * Exposes a no-argument NavDirections for the account-creation-to-stats action; the private
 * constructor leaves the companion function as the only way in.
 */
package misatro.bibletriviagame.ui.fragment

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import misatro.bibletriviagame.R

class CreateAccountFragmentDirections private constructor() {
  companion object {
    @CheckResult
    public fun actionCreateAccountToStats(): NavDirections =
        ActionOnlyNavDirections(R.id.actionCreateAccountToStats)
  }
}
