/*
 * Composes the game screen from two view-model states. It collects both UI states, draws the body
 * inside the game background, and then declares each modal; every modal's visibility comes from a
 * flag in the game state. The modal callbacks either close the modal through the view model or
 * hand off to the screen's callbacks to buy or to request help.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.common.BackgroundImage
import misatro.bibletriviagame.ui.compose.common.CoinsModal
import misatro.bibletriviagame.ui.compose.common.HintModal
import misatro.bibletriviagame.ui.compose.common.LoadingModal
import misatro.bibletriviagame.ui.compose.common.MessageModal
import misatro.bibletriviagame.ui.compose.common.RemoveAdsModal
import misatro.bibletriviagame.ui.compose.common.SuccessBuyingModal
import misatro.bibletriviagame.ui.compose.common.YesNoModal
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular
import misatro.bibletriviagame.viewmodels.GameConfigViewModel
import misatro.bibletriviagame.viewmodels.SettingsViewModel

/**
 * The game screen: the body that the state's screen picks, and the modals its flags show.
 */
@Composable
fun GameBody(
    gameConfigViewModel: GameConfigViewModel,
    settingsViewModel: SettingsViewModel,
    onBackPressed: () -> Unit,
    onOpenReference: (String) -> Unit,
    onCloseCoinsModal: () -> Unit,
    onShowCoinsModal: () -> Unit,
    help: (String, String) -> Unit,
    buyCoins: (String) -> Unit,
    share: () -> Unit
) {
    // collectAsState recomposes this function whenever either view model emits a new state.
    val gameStates = gameConfigViewModel.uiState.collectAsState()
    val settingStates = settingsViewModel.uiState.collectAsState()
    // Kept across recompositions and starts false; a new composition of the screen starts it at
    // false again.
    val hideAds = remember { mutableStateOf(false) }
    // One snapshot read here; the modal lambdas below capture the values from this composition.
    val states = gameStates.value

    BackgroundImage(R.drawable.background_game) {
        GameBodyContent(gameConfigViewModel, onOpenReference, onBackPressed, onShowCoinsModal, help, hideAds, gameStates, settingStates)
    }
    LoadingModal(states.showLoading, states.title, states.message)
    MessageModal(states.showMessage, { gameConfigViewModel.closeMessageModal() }, stringResource(R.string.OK)) {
        Text(
            text = states.message,
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 10.dp),
            color = darkBrown,
            fontFamily = montserrat_regular,
            textAlign = TextAlign.Center
        )
    }
    YesNoModal(
        showModal = states.showResetModal,
        message = states.message,
        onYes = { gameConfigViewModel.resetRun() },
        onNo = { gameConfigViewModel.closeResetModal() }
    )
    // The confirm action closes the hint modal first, then asks for help with the type and coin
    // cost from this composition's state.
    HintModal(
        visible = states.showHelpModal,
        message = states.helpModalMessage,
        coins = states.helpCoins,
        title = states.helpModalTitle,
        onClose = { gameConfigViewModel.closeHelpModal() }
    ) {
        gameConfigViewModel.closeHelpModal()
        help(states.helpType, states.helpCoins)
    }
    // The first callback argument is ignored; only the product id reaches buyCoins, after the
    // modal closes.
    CoinsModal(states.showCoinsModal, onCloseCoinsModal, gameConfigViewModel.coinsList) { _, productId ->
        onCloseCoinsModal()
        buyCoins(productId)
    }
    // Removing ads is bought as the product id "premium" through the same buyCoins path as coins.
    RemoveAdsModal(states.showRemoveAdsModal, { gameConfigViewModel.closeRemoveAdsModal() }) {
        gameConfigViewModel.closeRemoveAdsModal()
        buyCoins("premium")
    }
    SuccessBuyingModal(states.showBuyingSuccessful) {
        // The value comes first and the key second: this writes "false" into the
        // show_buying_successful row, which hides the modal on the next state.
        gameConfigViewModel.changeConfigValue("false", "show_buying_successful")
    }
}
