/*
 * Wraps GameBodyScroll in a full-size transparent Surface and passes all eight arguments through
 * in the same order. GameBodyColumn, further down, takes onHintSelected second instead.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import misatro.bibletriviagame.viewmodels.GameConfigViewModel
import misatro.bibletriviagame.viewmodels.stateflow.GameConfigUIState
import misatro.bibletriviagame.viewmodels.stateflow.SettingsUIState

@Composable
internal fun GameBodyContent(gameViewModel: GameConfigViewModel, onOpenReference: (String) -> Unit, onBack: () -> Unit,
                             onShowCoinsModal: () -> Unit, onHintSelected: (String, String) -> Unit, hideAds: MutableState<Boolean>, gameStates: State<GameConfigUIState>, settingStates: State<SettingsUIState>) {

    // With Color.Transparent the Surface paints no background of its own, so whatever is drawn
    // behind the game body stays visible.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Transparent,
        content = {
        GameBodyScroll(gameViewModel, onOpenReference, onBack, onShowCoinsModal, onHintSelected, hideAds, gameStates, settingStates)
        },
    )
}
