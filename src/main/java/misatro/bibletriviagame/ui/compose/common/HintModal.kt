/*
 * Shows a hint dialog that slides up from the bottom edge while visible is true and slides back
 * down when it turns false. Its title, message, coin text and both callbacks go to
 * HintModalContent, drawn inside a full-screen Surface with a transparent background.
 * HintModalTest calls it with fixed sample values and empty callbacks.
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
fun HintModal(
    visible: Boolean,
    message: String,
    coins: String,
    title: String,
    onClose: () -> Unit,
    onAccept: () -> Unit
) {

    // Both sources are remembered so the same instances survive recomposition; HintModalContent
    // receives this one first and the button one third.
    val interactionSource = remember { MutableInteractionSource() }
    val interactionSourceButton = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Driven by the same visible flag, entry fades in from alpha 0.4 and exit fades to 0 over 250
    // ms.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(animationSpec = tween(durationMillis = 250, delayMillis = 0), targetAlpha = 0f),
        content = {
        }
    )
    // The lambda { it } sets the offset to the content's full height, so 1000 px tall content
    // moves from 1000 px to 0 on entry and back on exit, linearly over 300 ms.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = 0,
                easing = LinearEasing
            )
        ) { it },
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = 0,
                easing = LinearEasing
            )
        ) { it },

        ) {
        // Alpha 0 leaves the surface background fully transparent.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black.copy(alpha = 0f),
            content = {
                HintModalContent(interactionSource, onClose, interactionSourceButton, title, message, coins, onAccept)
            }
        )
    }
}

@Composable
fun HintModalTest() {
    // onAccept is passed as the trailing lambda, since it is the last parameter.
    HintModal(
        visible = true,
        message = "Message aasdasdas asdasd asdasda sdasdad asdsadasda sda s das",
        coins = "75",
        title = "Title", onClose = { }) {

    }
}
