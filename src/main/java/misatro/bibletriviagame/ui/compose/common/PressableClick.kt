/*
 * Adds a click and a press-shrink to any modifier through one interaction source. clickable
 * reports presses into the source, and collectIsPressedAsState reads them back to pick the scale.
 * composed lets that state be read for each element it is applied to. indication = null removes
 * the ripple, so the shrink is the only press feedback.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale

/**
 * A click that shrinks the element to pressedScale while it is held.
 */
fun Modifier.pressableClick(
    interactionSource: MutableInteractionSource,
    pressedScale: Float,
    onClick: () -> Unit
): Modifier = composed {
    val isPressed by interactionSource.collectIsPressedAsState()
    scale(if (isPressed) pressedScale else 1f).clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
}
