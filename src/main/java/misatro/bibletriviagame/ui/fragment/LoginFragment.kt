/*
 * Builds the login screen as a Compose view and wires its callbacks to an AccountViewModel and to
 * navigation. Typed text reaches the view model through field keys. The login action calls the
 * view model's login and moves to the stats screen only once its callback fires. The other
 * callbacks close the message modal, go back, or open account recovery or account creation.
 */
package misatro.bibletriviagame.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import misatro.bibletriviagame.R
import misatro.bibletriviagame.app.BibleTriviaApplication
import misatro.bibletriviagame.ui.compose.LoginBody
import misatro.bibletriviagame.ui.compose.theme.TriviaDrWebsterGameTheme
import misatro.bibletriviagame.viewmodels.AccountViewModel
import misatro.bibletriviagame.viewmodels.AccountViewModelFactory

class LoginFragment : Fragment()
{

    /**
     * Scoped to this fragment and created lazily on first use, with a factory built from the host
     * application cast to BibleTriviaApplication; the cast throws if the fragment has no activity
     * at that moment.
     */
    private val accountViewModel: AccountViewModel by viewModels {
        AccountViewModelFactory((activity?.application as BibleTriviaApplication))
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

    }//end of onCreate

    override fun onCreateView
                (
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
                 ): View?
    {
        // The ComposeView serves both as the fragment's root view and as the anchor for
        // findNavController, which finds the NavController from the view hierarchy after the view
        // is attached.
        val composeView = ComposeView(requireContext())

        composeView.setContent{

            TriviaDrWebsterGameTheme {


                LoginBody(
                    accountViewModel = accountViewModel,
                    onLogin = {
                        accountViewModel.login(onCallback = {

                            val bundle = bundleOf("login" to "YES")
                            composeView.findNavController()
                                .navigate(R.id.actionLoginToStats,bundle)
                        })
                    },//onCall
                    onCloseMessageModal = {
                        accountViewModel.closeMessageModal()
                    },
                    onBack = {
                        composeView.findNavController().popBackStack()
                    },
                    onValueChanged = {field,value ->
                        if (field=="user") {
                            // The "user" key sets the email; keys other than "user" and "password"
                            // are ignored.
                            accountViewModel.setEmail(value)
                        }
                        else if (field=="password") {
                            accountViewModel.setPassword(value)
                        }
                    },
                    onMove = { destination ->
                        if (destination=="recovery") {
                            // Recovery goes through the webview action and passes a "url" argument
                            // in the bundle.
                            val bundle = bundleOf("url" to "")
                            composeView.findNavController()
                                .navigate(R.id.actionLoginToWebview,bundle)
                        }
                        else if (destination=="create") {
                            // Account creation passes no arguments; destination strings other than
                            // "recovery" and "create" do nothing.
                            composeView.findNavController()
                                .navigate(R.id.actionLoginToCreateAccount)
                        }
                    }
                )

            }//end of theme block
        }//end of setContent block

        return composeView

    }//end of onCreateView


}//end of class
