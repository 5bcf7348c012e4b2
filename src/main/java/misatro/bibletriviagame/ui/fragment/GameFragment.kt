/*
 * Hosts the trivia game screen as a Compose view inside a fragment, backed by two view models
 * built from the application object. onCreate initializes the game config view model once per
 * fragment instance. onCreateView then paints the system bars black, registers LiveData observers
 * tied to the view lifecycle, and hands GameBody callbacks for navigation, help requests and coin
 * purchases. The coins and buying observers are removed again when the view is destroyed.
 */
package misatro.bibletriviagame.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import misatro.bibletriviagame.R
import misatro.bibletriviagame.app.BibleTriviaApplication
import misatro.bibletriviagame.ui.activity.MainActivity
import misatro.bibletriviagame.ui.compose.GameBody
import misatro.bibletriviagame.ui.compose.theme.TriviaDrWebsterGameTheme
import misatro.bibletriviagame.viewmodels.GameConfigViewModel
import misatro.bibletriviagame.viewmodels.GameConfigViewModelFactory
import misatro.bibletriviagame.viewmodels.SettingsViewModel
import misatro.bibletriviagame.viewmodels.SettingsViewModelFactory

@Suppress("RestrictedApi")
class GameFragment : Fragment() {
    /**
     * Both view models are scoped to this fragment, and each factory receives the host activity's
     * application. The cast throws if the fragment is detached, because a null activity yields
     * null, or if the application is not BibleTriviaApplication.
     */
    private val gameConfigViewModel: GameConfigViewModel by viewModels {
        GameConfigViewModelFactory((activity?.application as BibleTriviaApplication))
    }
    private val settingsViewModel: SettingsViewModel by viewModels {
        SettingsViewModelFactory((activity?.application as BibleTriviaApplication))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the view models are set up before onCreateView registers
        // its observers.
        gameConfigViewModel.initialize(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireActivity().window.navigationBarColor = resources.getColor(android.R.color.black, null)
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireActivity(), R.color.black)

        // The emitted value is ignored; any change to actualCoins or showBuying only triggers the
        // matching view model refresh method.
        gameConfigViewModel.actualCoins.observe(viewLifecycleOwner) {
            gameConfigViewModel.updateCoinsUI()
        }
        gameConfigViewModel.showBuying.observe(viewLifecycleOwner) {
            gameConfigViewModel.updateBuyingSuccessful()
        }
        // removeAds is compared as a string: "false" shows ads and "true" hides them. Any other
        // value, including null, leaves visibility unchanged.
        settingsViewModel.removeAds.observe(viewLifecycleOwner) {
            if (it == "false") {
                settingsViewModel.changeAdsVisibility(true)
            } else if (it == "true") {
                settingsViewModel.changeAdsVisibility(false)
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                TriviaDrWebsterGameTheme {
                    // Going back drops the coins observer before popping the back stack. A
                    // reference link is passed to the webview destination under the "url" key.
                    // Buying coins casts the host to MainActivity, so this screen assumes that
                    // host.
                    GameBody(
                        gameConfigViewModel = gameConfigViewModel,
                        settingsViewModel = settingsViewModel,
                        onBackPressed = {
                            gameConfigViewModel.actualCoins.removeObservers(viewLifecycleOwner)
                            findNavController().popBackStack()
                        },
                        onOpenReference = {
                            val bundle = Bundle()
                            bundle.putString("url", it)
                            findNavController().navigate(
                                R.id.actionGameToWebview,
                                bundle
                            )
                        },
                        onCloseCoinsModal = {
                            gameConfigViewModel.closeCoinsModal()
                        },
                        onShowCoinsModal = {
                            gameConfigViewModel.showCoinsModal()
                        },
                        help = { type, coins ->
                            gameConfigViewModel.help(
                                type,
                                coins
                            )
                        },
                        buyCoins = {
                            (activity as MainActivity).buyCoins(it)
                        },
                        share = {
                            // sharing is not handled on this screen
                        }
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Only the coins and buying observers are removed here; the removeAds observer is left to
        // the view lifecycle itself.
        gameConfigViewModel.actualCoins.removeObservers(viewLifecycleOwner)
        gameConfigViewModel.showBuying.removeObservers(viewLifecycleOwner)
    }
}
