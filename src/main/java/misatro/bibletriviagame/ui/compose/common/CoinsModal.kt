/*
 * Shows a coin-picking modal that slides up from the bottom by its full height while visible is
 * true, and slides back down when it turns false, over 300 ms with linear easing. The pressed
 * state of the close control is tracked here and handed down, with the coin list and both
 * callbacks, to CoinsModalContent, which draws inside a transparent full-size surface.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun CoinsModal(
    visible: Boolean,
    onClose: () -> Unit,
    coins: Array<String>,
    onSelectCoin: (label: String, value: String) -> Unit
) {
    // Both sources are remembered so they survive recomposition; the close one feeds the pressed
    // state below, and the modal one is only passed through.
    val onCloseInteractionSource = remember { MutableInteractionSource() }
    val modalInteractionSource = remember { MutableInteractionSource() }

    // Reading this delegated state recomposes the function whenever the close control goes down or
    // up, so the child always gets the current pressed flag as a plain Boolean.
    val isClosePressed by onCloseInteractionSource.collectIsPressedAsState()

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(
            animationSpec = tween(250),
            targetAlpha = 0.0f
        )
    ) {

    }

    // Slide up modal from bottom
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            animationSpec = tween(300, easing = LinearEasing)
        ) { it }, // slide in from bottom
        exit = slideOutVertically(
            animationSpec = tween(300, easing = LinearEasing)
        ) { it }  // slide out to bottom
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Transparent
        ) {
            // Arguments are positional, so their order must match the parameter order of
            // CoinsModalContent.
            CoinsModalContent(
                onCloseInteractionSource,
                isClosePressed,
                onClose,
                modalInteractionSource,
                coins, onSelectCoin
            )
        }
    }
}
