/*
 * Wraps the stats-to-menu action as argument-free NavDirections, reachable only through the
 * companion factory.
 */
package misatro.bibletriviagame.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import misatro.bibletriviagame.R

class StatsFragmentDirections private constructor() {
    companion object {
        fun actionStatsToMenu(): NavDirections = ActionOnlyNavDirections(R.id.actionStatsToMenu)
    }
}
