/*
 * Shows SplashBody for SPLASH_TIME, then navigates by the actionSplashToMenu id. The wait runs in
 * the view lifecycle's scope, reached by observing viewLifecycleOwnerLiveData because the view
 * owner does not exist yet inside onCreateView. If the view is destroyed first, the coroutine is
 * cancelled and no navigation happens.
 */
package misatro.bibletriviagame.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.SplashBody
import misatro.bibletriviagame.ui.compose.theme.TriviaDrWebsterGameTheme

class SplashFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The splash stays up for a moment, then the menu replaces it on the back stack.
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.lifecycleScope?.launch {
                // delay suspends without blocking the main thread, so the splash keeps drawing
                // during the wait.
                delay(SPLASH_TIME)
                findNavController().navigate(R.id.actionSplashToMenu)
            }
        }
        return ComposeView(requireContext()).apply {
            setContent {
                TriviaDrWebsterGameTheme {
                    SplashBody()
                }
            }
        }
    }

    companion object {
        /**
         * In milliseconds, the unit delay expects, so 1500 is one and a half seconds.
         */
        const val SPLASH_TIME = 1500L
    }
}
