/*
 * Holds twenty values for a game screen. When invoked as a two-argument function, it passes all of
 * them in declaration order to gameScreenContent15, followed by the Composer and Int given at call
 * time.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.runtime.Composer
import misatro.bibletriviagame.persistence.model.Answer

/**
 * items, onSelect, answerText and onRetry are nullable and are passed through without checks, so
 * gameScreenContent15 must handle their null cases.
 */
class GameScreenLambda15(
    private val isFirst: Boolean,
    private val title: String,
    private val items: ArrayList<Answer>?,
    private val showProgress: Boolean,
    private val onSelect: ((String, Boolean) -> kotlin.Unit)?,
    private val isLoading: Boolean,
    private val onAnswer: (Int) -> kotlin.Unit,
    private val answerText: String?,
    private val score: Int,
    private val showHint: Boolean,
    private val showReference: Boolean,
    private val isTablet: Boolean,
    private val reference: String,
    private val onNext: () -> kotlin.Unit,
    private val onBack: () -> kotlin.Unit,
    private val onOpen: (String) -> kotlin.Unit,
    private val onSkip: () -> kotlin.Unit,
    private val onRetry: ((kotlin.Unit?) -> kotlin.Unit)?,
    private val field: Int,
    private val field1: Int,
) : Function2<Composer?, Int?, kotlin.Unit> {
    /**
     * Argument order must match gameScreenContent15's parameters. Neighbours such as the Boolean
     * flags, the callbacks of the same type, or field and field1 share types, so a swap would
     * still compile.
     */
    override fun invoke(p1: Composer?, p2: Int?) {
        return gameScreenContent15(
            isFirst,
            title,
            items,
            showProgress,
            onSelect,
            isLoading,
            onAnswer,
            answerText,
            score,
            showHint,
            showReference,
            isTablet,
            reference,
            onNext,
            onBack,
            onOpen,
            onSkip,
            onRetry,
            field,
            field1,
            p1,
            p2,
        )
    }
}
