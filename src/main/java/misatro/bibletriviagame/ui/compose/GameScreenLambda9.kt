/*
 * Binds two nullable view models, seven callbacks and an Int. It forwards them in one call to
 * gameScreenContent9, with the Composer and Int supplied at call time appended.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.runtime.Composer
import misatro.bibletriviagame.viewmodels.GameConfigViewModel
import misatro.bibletriviagame.viewmodels.SettingsViewModel

class GameScreenLambda9(
    private val gameConfigViewModel: GameConfigViewModel?,
    private val settingsViewModel: SettingsViewModel?,
    private val onStart: () -> kotlin.Unit,
    private val onLevel: (Int) -> kotlin.Unit,
    private val onBack: () -> kotlin.Unit,
    private val onClose: () -> kotlin.Unit,
    private val onAnswer: (String, Boolean) -> kotlin.Unit,
    private val onOpen: (String) -> kotlin.Unit,
    private val onHome: () -> kotlin.Unit,
    private val field: Int,
) : Function2<Composer?, Int?, kotlin.Unit> {
    /**
     * Neither view model is null-checked here, and both are passed on as received.
     */
    override fun invoke(p1: Composer?, p2: Int?) {
        return gameScreenContent9(
            gameConfigViewModel,
            settingsViewModel,
            onStart,
            onLevel,
            onBack,
            onClose,
            onAnswer,
            onOpen,
            onHome,
            field,
            p1,
            p2,
        )
    }
}
