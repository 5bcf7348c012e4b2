/*
 * Shows the in-game button that opens the reference for an answer, passing the stored URL to
 * onOpenReference when pressed. It takes an AnimatedVisibilityScope, so it fits as the content of
 * an animated-visibility block, although the scope is not read.
 */
package misatro.bibletriviagame.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import misatro.bibletriviagame.R

internal class GameReferenceContent(
    private val onOpenReference: (String) -> Unit,
    private val urlReference: String,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        ReferenceInGameButton(
            text = "correct-answer",
            onClick = remember(onOpenReference, urlReference) {
                {
                    onOpenReference(
                        urlReference,
                    )
                }
            },
            label = stringResource(R.string.see_reference),
        )
    }
}
