/*
 * Hosts the account-creation screen as Compose content inside a fragment and wires the screen's
 * callbacks to an AccountViewModel tied to this fragment. Field edits are sent by a string key to
 * the matching view-model setters. The modal-close and submit callbacks forward to the view model.
 * Navigation stays here: back pops the stack, and the create-account callback moves to stats.
 */
package misatro.bibletriviagame.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import misatro.bibletriviagame.R
import misatro.bibletriviagame.app.BibleTriviaApplication
import misatro.bibletriviagame.ui.compose.CreateAccountScreen
import misatro.bibletriviagame.viewmodels.AccountViewModel
import misatro.bibletriviagame.viewmodels.AccountViewModelFactory

class CreateAccountFragment : Fragment() {

    /**
     * The view model is created lazily on first access through a factory that receives the
     * application object, and it lives as long as this fragment's ViewModel store.
     */
    private val accountViewModel: AccountViewModel by viewModels {
        AccountViewModelFactory(this.activity?.application as BibleTriviaApplication)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Set the ComposeView's content to the CreateAccountScreen composable
            setContent {
                // Field keys not listed in the when below are ignored, because it has no else
                // branch.
                CreateAccountScreen(
                    accountViewModel,
                    {
                    this.findNavController().popBackStack()
                        },
                    onValueChanged = { field, value ->
                        when (field) {
                            "firstname" -> accountViewModel.setFirstname(value)
                            "lastname" -> accountViewModel.setLastname(value)
                            "zipcode" -> accountViewModel.setZipcode(value)
                            "email" -> accountViewModel.setEmail(value)
                            "password" -> accountViewModel.setPassword(value)
                            "password_again" -> accountViewModel.setRepeatPassword(value)
                        }
                    },
                    { accountViewModel.closeMessageModal() },
                    {
                        // Navigation runs only if createAccount invokes onCallback; it passes the
                        // string flag login=YES in the destination arguments.
                        accountViewModel.createAccount(onCallback = {
                            val bundle = Bundle().apply {
                                putString("login", "YES")
                            }
                            this.findNavController().navigate(R.id.actionCreateAccountToStats, bundle)
                        })
                    }

                )
            }
        }
    }

}
