/*
 * Builds the login screen as a composable that reads its display state from AccountViewModel but
 * hands every user action back to the caller through callbacks. Each edit to the username or
 * password field goes to onValueChanged as a key and the new text, so the caller decides where the
 * input is kept. The login button calls onLogin. The two lower buttons call onMove with the fixed
 * strings "recovery" or "create". After the form column, a loading modal and a message modal are
 * declared from the same state snapshot, and dismissing the message modal is reported through
 * onCloseMessageModal.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.common.Back
import misatro.bibletriviagame.ui.compose.common.BackgroundImage
import misatro.bibletriviagame.ui.compose.common.CustomButton
import misatro.bibletriviagame.ui.compose.common.LoadingModal
import misatro.bibletriviagame.ui.compose.common.MessageModal
import misatro.bibletriviagame.ui.compose.common.Textbox
import misatro.bibletriviagame.ui.compose.theme.buttonBackground
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular
import misatro.bibletriviagame.viewmodels.AccountViewModel

@Composable
fun LoginBody(accountViewModel: AccountViewModel, onLogin: () -> Unit, onCloseMessageModal: () -> Unit, onBack: () -> Unit, onValueChanged: (key: String, value: String) -> Unit, onMove: (String) -> Unit){

    // collectAsState subscribes to the view model's state flow and recomposes this function each
    // time a new state is emitted. Through the delegate, every read of states gives the most
    // recent value.
    val states by accountViewModel.uiState.collectAsState()


    Surface(modifier = Modifier
        .fillMaxSize()) {

        // The background wraps both the form column and the two modals, which are declared after
        // the column inside the same content block.
        BackgroundImage(R.drawable.background) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                /********************************************************************************************************************/
                //region Back button

                val buttonColor = Color.Black
                // The screen has no back handling of its own; it passes the colour and the
                // caller's onBack through unchanged.
                Back(buttonColor, onBack)

                //endregion Back button
                /********************************************************************************************************************/
                //region Logo

                val logo = painterResource(R.drawable.logo)
                Image(
                    painter = logo,
                    contentDescription = "Content logo",
                    modifier = Modifier
                        .size(250.dp)
                )

                //endregion Logo
                /********************************************************************************************************************/
                //region Username

                val usernameText = stringResource(id = R.string.username_placeholder)
                // The username field uses the email keyboard type and a top padding of 16dp to
                // space it below the logo.
                Textbox(
                    true,
                    usernameText,
                    "",
                    Color.White,
                    Color.Unspecified,
                    Color.Unspecified,
                    18,
                    12,
                    12,
                    50,
                    ImeAction.Done,
                    KeyboardType.Email,
                    PaddingValues(0.dp, 16.dp, 0.dp, 0.dp)
                ) {
                    // The literal key "user" is what the caller's onValueChanged handler receives
                    // for this field, so the handler must match this exact string. Every change is
                    // passed on as typed, with no trimming or checking in this function.
                    onValueChanged("user", it)
                }

                //endregion Username
                /********************************************************************************************************************/
                //region Password

                val passwordText = stringResource(id = R.string.password_placeholder)
                // The password field uses the same settings as the username field except for
                // KeyboardType.Password.
                Textbox(
                    true,
                    passwordText,
                    "",
                    Color.White,
                    Color.Unspecified,
                    Color.Unspecified,
                    18,
                    12,
                    12,
                    50,
                    ImeAction.Done,
                    KeyboardType.Password,
                    PaddingValues(0.dp, 16.dp, 0.dp, 0.dp)
                ) {
                    // The literal key "password" is sent for this field, in the same way as "user"
                    // above.
                    onValueChanged("password", it)
                }

                //endregion Password
                /********************************************************************************************************************/
                //region Login

                CustomButton(
                    null,
                    onLogin,
                    70,
                    0,
                    60,
                    0,
                    darkBrown,
                    darkBrown,
                    PaddingValues(0.dp, 16.dp, 0.dp, 0.dp)
                ) { Text(text = stringResource(R.string.login), color = Color.White, fontFamily = montserrat_bold) }

                //endregion Login
                /********************************************************************************************************************/
                //region Divider

                Spacer(modifier = Modifier
                    .height(14.dp)
                    .fillMaxWidth())

                //endregion Divider
                /********************************************************************************************************************/
                //region Recovery

                CustomButton(
                    null,
                    {
                        // "recovery" is one of only two strings this screen ever passes to onMove,
                        // so the caller's handler must recognise it.
                        onMove("recovery")
                    },
                    65,
                    0,
                    60,
                    2,
                    darkBrown,
                    buttonBackground
                ) { Text(text = stringResource(R.string.forgot_password), color = darkBrown, fontFamily = montserrat_bold) }

                //endregion Recovery
                /********************************************************************************************************************/
                //region Create account

                CustomButton(
                    null,
                    {
                        // "create" is the second string sent to onMove. It is built the same way
                        // as the recovery button, with its own label.
                        onMove("create")
                    },
                    65,
                    0,
                    60,
                    2,
                    darkBrown,
                    buttonBackground
                ) { Text(text = stringResource(R.string.create_account), color = darkBrown, fontFamily = montserrat_bold) }

                //endregion Create account
                /********************************************************************************************************************/
            }

            // The loading modal takes its visibility flag, title and message from the current
            // state, so the view model drives it entirely.
            LoadingModal(states.showLoading, states.title, states.message)
            // The message modal is shown by the separate showModalMessage flag. It reuses
            // states.message, the same field passed to LoadingModal, so whatever message is in
            // state appears in whichever modal is visible. The button label comes from the OK
            // string resource.
            MessageModal(states.showModalMessage, onCloseMessageModal, stringResource(id = R.string.OK)) {
                // The message text is centred across the full modal width, with 10dp of padding
                // above and 5dp below.
                Text(
                    text = states.message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp, 10.dp, 0.dp, 5.dp),
                    color = darkBrown,
                    fontFamily = montserrat_regular,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
