/*
 * Composes GameBodyColumn inside VScroll and adds a QuestionAnswer panel only on the
 * "correct-answer" and "wrong-answer" screens. The panel's onNext both moves the game on and sets
 * the shared hideAds flag, which GameBodyColumn reads to drop its AdView.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import misatro.bibletriviagame.ui.compose.common.VScroll
import misatro.bibletriviagame.viewmodels.GameConfigViewModel
import misatro.bibletriviagame.viewmodels.stateflow.GameConfigUIState
import misatro.bibletriviagame.viewmodels.stateflow.SettingsUIState

@Composable
internal fun GameBodyScroll(gameViewModel: GameConfigViewModel, onOpenReference: (String) -> Unit, onBack: () -> Unit,
                            onShowCoinsModal: () -> Unit, onHintSelected: (String, String) -> Unit, hideAds: MutableState<Boolean>, gameStates: State<GameConfigUIState>, settingStates: State<SettingsUIState>) {

    VScroll(
        content = {
            GameBodyColumn(gameViewModel, onHintSelected, onOpenReference, onShowCoinsModal, onBack, hideAds, gameStates, settingStates)
        },
    )
    // Inside this branch the screen argument below is always true, because it repeats this same
    // test. titleAnswer receives the raw screen string.
    if(gameStates.value.screen == "correct-answer"||gameStates.value.screen == "wrong-answer"){
        // The correct answer is read from gameViewModel.answer and passed only on a wrong answer.
        // A correct answer gets an empty string.
        QuestionAnswer(screen = gameStates.value.screen == "correct-answer" || gameStates.value.screen == "wrong-answer",
            titleAnswer = gameStates.value.screen,
            bibleReference = gameStates.value.bibleReference,
            urlReference = gameStates.value.urlReference,
            answer = if(gameStates.value.screen == "wrong-answer") gameViewModel.answer else "",
            coins = gameStates.value.coins,
            questionNumber = gameStates.value.questionNumber,
            showAds = settingStates.value.showAds,
            finish = gameStates.value.finish,
            onNext = remember(gameViewModel) {
                {
                    // The next question is set up first; then hideAds is set true, which removes
                    // the AdView in GameBodyColumn.
                    gameViewModel.setupNextQuestion()
                    hideAds.value = true
                }
            },
            onOpenReference = onOpenReference,
            onRemoveAds = remember(gameViewModel) {
                {
                    // Only opens the remove-ads modal through the view model.
                    gameViewModel.showRemoveAdsModal()
                }
            },
            onBack = onBack,
            onShowCoinsModal = onShowCoinsModal
        )
    }
}
