/*
 * Captures sixteen values and forwards them unchanged, in declaration order, to
 * gameScreenContent0, together with the Composer and Int supplied at call time. An instance
 * therefore behaves as a two-argument function with the screen's data and callbacks already bound.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.runtime.Composer

class GameScreenLambda0(
    private val enabled: Boolean,
    private val title: String,
    private val subtitle: String,
    private val body: String,
    private val label: String,
    private val caption: String,
    private val count: Int,
    private val visible: Boolean,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val onChange: (Boolean) -> Unit,
    private val onBack: () -> Unit,
    private val onNext: () -> Unit,
    private val onSkip: () -> Unit,
    private val field: Int,
    private val field1: Int,
) : Function2<Composer?, Int?, kotlin.Unit> {
    /**
     * p1 and p2 go last, after field1, and are passed on as received, including null.
     */
    override fun invoke(p1: Composer?, p2: Int?) {
        return gameScreenContent0(
            enabled,
            title,
            subtitle,
            body,
            label,
            caption,
            count,
            visible,
            selected,
            onClick,
            onChange,
            onBack,
            onNext,
            onSkip,
            field,
            field1,
            p1,
            p2,
        )
    }
}
