/*
 * Shows the account statistics screen through Compose, backed by an AccountViewModel built from
 * the application. Stats are requested once in onCreate. onCreateView passes StatsScreen three
 * callbacks: one closes the message modal, one goes back, and one ends the user session and then
 * goes back.
 */
package misatro.bibletriviagame.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import misatro.bibletriviagame.R
import misatro.bibletriviagame.app.BibleTriviaApplication
import misatro.bibletriviagame.ui.compose.StatsScreen
import misatro.bibletriviagame.viewmodels.AccountViewModel
import misatro.bibletriviagame.viewmodels.AccountViewModelFactory

class StatsFragment : Fragment() {

    /**
     * The cast needs an attached activity whose application is a BibleTriviaApplication, or it
     * throws on first access.
     */
    private val accountViewModel: AccountViewModel by viewModels {
        AccountViewModelFactory((activity?.application as BibleTriviaApplication))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because this runs in onCreate, stats load once per fragment instance, not each time the
        // view is rebuilt.
        accountViewModel.stats()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                StatsScreen(
                    accountViewModel,
                    {
                        accountViewModel.closeMessageModal()
                    },
                    {
                        back()
                    },
                    {
                        // back() is passed as the completion callback, so navigation happens only
                        // when closeUserSession calls it.
                        accountViewModel.closeUserSession {
                            back()
                        }
                    }
                )
            }
        }
    }

    private fun back() {
        val arg = this.arguments
        // Only a "login" argument of exactly "YES" goes to the menu; missing arguments or any
        // other value pop the back stack.
        if (arg != null && arg.getString("login") == "YES") {
            findNavController().navigate(R.id.actionStatsToMenu)
        } else {
            findNavController().popBackStack()
        }
    }
}
