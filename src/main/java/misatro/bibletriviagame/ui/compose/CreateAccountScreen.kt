/*
 * Builds the account-creation form as a Compose screen: the public entry collects the view model's
 * UI state and passes it, with the caller's callbacks, to a private layout function. Each field
 * reports every edit through onValueChanged under a fixed key ("email", "password",
 * "password_again", "firstname", "lastname" or "zipcode"), so the handler behind that callback has
 * to recognise these exact strings. The create button only calls onCreate, and the screen itself
 * does no checks on the input. Flags in AccountUIState decide when the loading and message modals
 * appear, and closing the message modal is left to the caller through onCloseMessageModal.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.Text as Material3Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.common.Back
import misatro.bibletriviagame.ui.compose.common.BackImage
import misatro.bibletriviagame.ui.compose.common.BackgroundImage
import misatro.bibletriviagame.ui.compose.common.CustomButton
import misatro.bibletriviagame.ui.compose.common.LoadingModal
import misatro.bibletriviagame.ui.compose.common.MessageModal
import misatro.bibletriviagame.ui.compose.common.Textbox
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular
import misatro.bibletriviagame.viewmodels.AccountViewModel
import misatro.bibletriviagame.viewmodels.stateflow.AccountUIState

/**
 * Reads state from the view model but never sends it events directly; every user action leaves
 * through the four lambdas, so the caller decides how each one reaches the view model.
 */
@Composable
fun CreateAccountScreen(
    accountViewModel: AccountViewModel,
    onBack: () -> Unit,
    onValueChanged: (key: String, value: String) -> Unit,
    onCloseMessageModal: () -> Unit,
    onCreate: () -> Unit
) {
    // Remembered here rather than in the content function, so the scroll position survives
    // recomposition of this whole screen.
    val scrollState = rememberScrollState()
    // The State object itself is passed down instead of its value, so uiState.value is read inside
    // the content function, and a new state there updates the modals.
    val uiState = accountViewModel.uiState.collectAsState()
    Surface (modifier = Modifier.fillMaxSize()) {
        BackgroundImage(R.drawable.background) {
            CreateAccountScreenContent(
                scrollState = scrollState,
                onCloseMessageModal = onCloseMessageModal,
                onBack = onBack,
                onValueChanged = onValueChanged,
                onCreate = onCreate,
                uiState = uiState
            )
        }
    }
}

/**
 * The two modals are emitted after the Column rather than inside it, so they are not part of the
 * scrolled content and the scroll position does not affect them.
 */
@Composable
private fun CreateAccountScreenContent(
    scrollState: ScrollState,
    onCloseMessageModal: () -> Unit,
    onBack: () -> Unit,
    onValueChanged: (key: String, value: String) -> Unit,
    onCreate: () -> Unit,
    uiState: State<AccountUIState>
) {
    // verticalScroll moves the form with scrollState, so the lower fields and the button can be
    // reached. The fields themselves keep no text here; each one only forwards edits.
    Column(
        Modifier
            .fillMaxSize()
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 0.dp
            )
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Placed first in the Column, so the back control sits at the top of the form and scrolls
        // away with it.
        Back(Color.Black,
            onBack = onBack)
        Text(
            stringResource(R.string.fill_form_create_account),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp, bottom = 8.dp),
            color = darkBrown,
            fontSize = 18.sp,
            fontFamily = montserrat_regular,
            textAlign = TextAlign.Justify
        )
        // The username field uses the Email keyboard and reports under the key "email", not
        // "username", so the value handler must store it under that key.
        Textbox(
            background = Color.White,
            placeholder = stringResource(R.string.username_placeholder),
            textSize = 18,
            roundedCorner = 12,
            innerPadding = 12,
            height = 50,
            keyboardType = KeyboardType.Email,
            padding = PaddingValues(top = 16.dp,
                start = 0.dp,
                bottom = 0.dp,
                end = 0.dp),
            getText = { value: String ->
                onValueChanged("email", value)
            }
        )
        // PaddingValues with four positional values means start, top, end and bottom, so only 16dp
        // of top space is added, the same as the named form used for the field above.
        Textbox(
            background = Color.White,
            placeholder = stringResource(R.string.password_placeholder),
            textSize = 18,
            roundedCorner = 12,
            innerPadding = 12,
            height = 50,
            keyboardType = KeyboardType.Password,
            padding = PaddingValues(0.dp,16.dp,0.dp,0.dp),
            getText = { value: String ->
                onValueChanged("password", value)
            })
        // Sent under its own key "password_again"; this screen never compares it with "password",
        // so any match check has to happen in the code that receives these values.
        Textbox(
            background = Color.White,
            placeholder = stringResource(R.string.password_again_placeholder),
            textSize = 18,
            roundedCorner = 12,
            innerPadding = 12,
            height = 50,
            keyboardType = KeyboardType.Password,
            padding = PaddingValues(0.dp,16.dp,0.dp,0.dp),
            getText = { value: String ->
                onValueChanged("password_again", value)
            })
        Textbox(
            background = Color.White,
            placeholder = stringResource(R.string.firstname_placeholder),
            textSize = 18,
            roundedCorner = 12,
            innerPadding = 12,
            height = 50,
            keyboardType = KeyboardType.Text,
            padding = PaddingValues(0.dp,16.dp,0.dp,0.dp),
            getText = { value: String ->
                onValueChanged("firstname", value)
            })
        Textbox(
            background = Color.White,
            placeholder = stringResource(R.string.lastname_placeholder),
            textSize = 18,
            roundedCorner = 12,
            innerPadding = 12,
            height = 50,
            keyboardType = KeyboardType.Text,
            padding = PaddingValues(0.dp,16.dp,0.dp,0.dp),
            getText = { value: String ->
                onValueChanged("lastname", value)
            })
        // Uses KeyboardType.Text, so the keyboard also offers letters, and the value is forwarded
        // exactly as typed.
        Textbox(
            background = Color.White,
            placeholder = stringResource(R.string.zipcode_placeholder),
            textSize = 18,
            roundedCorner = 12,
            innerPadding = 12,
            height = 50,
            keyboardType = KeyboardType.Text,
            padding = PaddingValues(0.dp,16.dp,0.dp,0.dp),
            getText = { value: String ->
                onValueChanged("zipcode", value)
            })
        // The button has one colour, so a press gives no colour change.
        CustomButton(
            width = 200,
            height = 60,
            cornerRadius = 0,
            containerColor = darkBrown,
            borderColor = darkBrown,
            padding = PaddingValues(0.dp,16.dp,0.dp,0.dp),
            onClick = onCreate
        ) {
            // The icon is held to 24dp high, and the label beside it gets 8dp of start padding to
            // keep them apart.
            BackImage(modifier = Modifier.height(24.dp), value = R.drawable.create_account_image)
            Text(stringResource(R.string.create_account), modifier = Modifier.padding(start = 8.dp),
                color = Color.White, fontFamily = montserrat_bold)
        }
    }
    // Visibility follows showLoading, and the message text comes from the same message field that
    // the message modal below shows.
    LoadingModal(visible = uiState.value.showLoading,
        title = uiState.value.title,
        message = uiState.value.message)
    // Shown while showModalMessage is true. Pressing OK only calls onCloseMessageModal, so the
    // modal stays open until that handler sets the flag back to false in the state.
    MessageModal(
        show = uiState.value.showModalMessage,
        onClose = onCloseMessageModal,
        btnLabel = stringResource(R.string.OK)
    ) {
        // The body is uiState.value.message, centred with 10dp of space above and 5dp below.
        Material3Text(
            text = uiState.value.message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 10.dp, 0.dp, 5.dp),
            color = darkBrown,
            fontFamily = montserrat_regular,
            textAlign = TextAlign.Center
        )
    }
}
