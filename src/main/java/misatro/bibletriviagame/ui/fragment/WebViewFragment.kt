/*
 * Shows the page named by the "url" argument in a themed Compose WebviewBody, whose back action
 * pops the navigation stack.
 */
package misatro.bibletriviagame.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import misatro.bibletriviagame.ui.compose.WebviewBody
import misatro.bibletriviagame.ui.compose.theme.TriviaDrWebsterGameTheme

class WebViewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A missing "url" argument makes the url!! below throw, so whoever navigates here must
        // supply it.
        val url = arguments?.getString("url")
        return ComposeView(requireContext()).apply {
            setContent {
                TriviaDrWebsterGameTheme {
                    // this@apply is the ComposeView, so the nav controller is looked up from that
                    // view's hierarchy, not from the fragment.
                    WebviewBody(url!!, onBack = {
                        this@apply.findNavController().popBackStack()
                    })
                }
            }
        }
    }
}
