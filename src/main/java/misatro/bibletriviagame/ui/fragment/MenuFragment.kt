/*
 * Hosts the Compose menu and turns its callbacks into navigation. Play goes to the game and
 * settings opens a separate activity. Stats first asks the account view model whether someone is
 * logged in, then goes to stats or to login. Both view models are scoped to this fragment and
 * built by factories from the application object, which must be a BibleTriviaApplication or the
 * cast fails.
 */
package misatro.bibletriviagame.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import misatro.bibletriviagame.app.BibleTriviaApplication
import misatro.bibletriviagame.ui.activity.SettingsActivity
import misatro.bibletriviagame.ui.compose.MenuScreen
import misatro.bibletriviagame.ui.compose.theme.TriviaDrWebsterGameTheme
import misatro.bibletriviagame.viewmodels.AccountViewModel
import misatro.bibletriviagame.viewmodels.AccountViewModelFactory
import misatro.bibletriviagame.viewmodels.GameConfigViewModel
import misatro.bibletriviagame.viewmodels.GameConfigViewModelFactory

class MenuFragment : Fragment() {

    /**
     * The factory runs lazily on first access, which is in onCreateView, once the activity is
     * attached.
     */
    private val gameConfigViewModel: GameConfigViewModel by viewModels {
        GameConfigViewModelFactory(activity?.application as BibleTriviaApplication)
    }
    /**
     * Used only by the stats callback, to decide between the stats and login destinations.
     */
    private val accountViewModel: AccountViewModel by viewModels {
        AccountViewModelFactory(activity?.application as BibleTriviaApplication)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Coins and name are read again each time the menu is shown, after a run or a login.
        gameConfigViewModel.initialize(false)
        // A ComposeView is used in place of an XML layout. The lambdas capture the fragment, so
        // findNavController and requireContext run at click time.
        return ComposeView(requireContext()).apply {
            setContent {
                TriviaDrWebsterGameTheme {
                    // logged answers through a callback, so the stats tap navigates whenever that
                    // callback runs, to statsFragment when logged in and loginFragment otherwise.
                    MenuScreen(
                        gameConfigViewModel = gameConfigViewModel,
                        onPlay = { findNavController().navigate(MenuFragmentDirections.actionMenuToGame()) },
                        onStats = {
                            accountViewModel.logged { isLogged ->
                                findNavController().navigate(
                                    if (isLogged) MenuFragmentDirections.actionMenuToStats()
                                    else MenuFragmentDirections.actionMenuToLogin()
                                )
                            }
                        },
                        onSettings = { startActivity(Intent(requireContext(), SettingsActivity::class.java)) }
                    )
                }
            }
        }
    }
}
