/*
 * Lays out the game body as one full-size column in which the stats, question and retry-connection
 * sections are composed on every pass, each told by a boolean whether the screen string in
 * gameStates matches its own name. Below them an ad area is added while ads are enabled and
 * nothing is loading. Each view-model callback is wrapped in remember keyed on gameViewModel, so
 * the same lambda survives recomposition while the view model stays the same. hideAds is shared
 * with GameBodyScroll, whose onNext sets it true; here it decides whether AdView is composed and
 * keys an effect.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import misatro.bibletriviagame.ui.compose.common.AdView
import misatro.bibletriviagame.viewmodels.GameConfigViewModel
import misatro.bibletriviagame.viewmodels.stateflow.GameConfigUIState
import misatro.bibletriviagame.viewmodels.stateflow.SettingsUIState

@Composable
internal fun GameBodyColumn(gameViewModel: GameConfigViewModel, onHintSelected: (String, String) -> Unit, onOpenReference: (String) -> Unit,
                            onShowCoinsModal:() -> Unit, onBack:() -> Unit, hideAds: MutableState<Boolean>, gameStates: State<GameConfigUIState>, settingStates: State<SettingsUIState>) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

    // The finished-run stats section restarts the game through newRun, the same call the retry
    // section uses.
    Stats(screen = gameStates.value.screen == "stats",
        failedQuestions = gameStates.value.failedQuestions,
        wonQuestions = gameStates.value.wonQuestions,
        titleFinish = gameStates.value.titleFinish,
        typeFinish = gameStates.value.typeFinish,
        goodPercentage = gameStates.value.goodPercentage,
        badPercentage = gameStates.value.badPercentage, onClickAction = remember(gameViewModel) {
            { 
                gameViewModel.newRun()
            }
        }
    )

    // The question section gets the question, options, hint flags and coin count straight from
    // gameStates, and showAdsHint from the settings state.
    Game(screen = gameStates.value.screen == "question",
        question = gameStates.value.question,
        options = gameStates.value.options,
        showAdsHint = settingStates.value.showAds,
        onHintSelected = onHintSelected,
        showHintReference = gameStates.value.showHintReference,
        onOpenReference = onOpenReference,
        urlReference = gameStates.value.urlReference,
        questionNumber = gameStates.value.questionNumber,
        showHintButton = gameStates.value.showHintButton,
        showFitfyButton = gameStates.value.showFithyFithyButton,
        showRevealButton = gameStates.value.showRevealButton,
        coins = gameStates.value.coins,
        onShowCoinsModal = onShowCoinsModal,
        onExitModal = onBack,
        onVerifyAnswer = remember(gameViewModel) {
            { questionId ->
                gameViewModel.verifyAnswer(questionId)
            }
        },
        onResetModal = remember(gameViewModel) {
            {
                // Only opens the reset modal; any reset itself is left to the view model.
                gameViewModel.showResetModal()
            }
        },
        onHelp = remember(gameViewModel) {
            { action ->
                when (action) {
                    "reveal", "hint", "fifty" -> gameViewModel.showHelpModal(action)
                }
            }
        }
    )

    // Shown for the "retry-connection" screen with the title and message held in the game state.
    RetryConnection(screen = gameStates.value.screen == "retry-connection",
        title = gameStates.value.title,
        message = gameStates.value.message, onClickAction = remember(gameViewModel) {
            {
                gameViewModel.newRun()
            }
        }
    )
    // Both flags are read on every recomposition, so the whole ad block, spacer included,
    // disappears while showLoading is true.
    if(settingStates.value.showAds&&!gameStates.value.showLoading){
        val screen = gameStates.value.screen
        // Extra space while an answer screen is shown
        val heighAd = when(screen){
            "correct-answer","wrong-answer" -> {
                // On an answer screen this pushes the AdView 650 dp further down the column; every
                // other screen adds no gap.
                650.dp
            }
            else -> {
                0.dp
            }
        }
        Spacer(Modifier.height(heighAd))
        // Once onNext in GameBodyScroll sets hideAds true, AdView leaves the composition until the
        // flag is set back to false.
        if(!hideAds.value) {
            AdView()
        }
        // Keyed on the flag's value, so each change cancels the running hideAdsEffect and starts
        // it again. It is launched whether the flag is true or false.
        LaunchedEffect(hideAds.value) {
            hideAdsEffect(hideAds)
        }
    }
    }
}
