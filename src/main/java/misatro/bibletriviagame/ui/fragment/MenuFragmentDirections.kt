/*
 * Factory functions for the menu's actions to game, login and stats, each returning
 * ActionOnlyNavDirections for its action id with no arguments; the private constructor blocks
 * creating instances.
 */
package misatro.bibletriviagame.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import misatro.bibletriviagame.R

class MenuFragmentDirections private constructor() {
  companion object {
    public fun actionMenuToGame(): NavDirections = ActionOnlyNavDirections(R.id.actionMenuToGame)

    public fun actionMenuToLogin(): NavDirections = ActionOnlyNavDirections(R.id.actionMenuToLogin)

    public fun actionMenuToStats(): NavDirections = ActionOnlyNavDirections(R.id.actionMenuToStats)
  }
}
