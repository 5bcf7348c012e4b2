/*
 * Shows a full-screen offer to remove ads that appears and disappears with the visible flag, and
 * reports the user's choice only through the onClose and onRemoveAds callbacks. Two
 * AnimatedVisibility blocks read the same flag: one fades a 40%-black overlay in and out, the
 * other slides the dialog content up from the bottom on entry and back down on exit. The close
 * icon and the purchase button each get their own remembered interaction source, which is handed
 * to pressableClick; only the close icon's source is also collected, so its background can show a
 * press. Nothing here changes visible, so the caller owns it and must set it to false for the
 * modal to hide.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RemoveAdsModal(
    visible: Boolean,
    onClose: () -> Unit,
    onRemoveAds: () -> Unit
) {
    // Remembered so the same source survives recomposition; a fresh instance each time would lose
    // an in-progress press and reset isClosePressed.
    val closeInteractionSource = remember { MutableInteractionSource() }
    // Only passed to pressableClick; its press state is never read here, so the purchase button's
    // color stays fixed while pressed.
    val removeAdsInteractionSource = remember { MutableInteractionSource() }
    // Delegated State that recomposes when closeInteractionSource emits a press or release, and
    // reads false while no press is active.
    val isClosePressed by closeInteractionSource.collectIsPressedAsState()

    // 1) fading overlay
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(
            animationSpec = tween(durationMillis = 250),
            targetAlpha = 0f
        )
    ) {
        // The fade starts at 0.4 of full visibility and exits to zero over 250 ms, while the
        // dialog's slide takes 300 ms, so the dimming is gone about 50 ms before the dialog
        // finishes sliding out.
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f))
        )
    }

    // 2) sliding Surface (dialog)
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = 300,
                easing = LinearEasing
            ),
            initialOffsetY = { it }
        ),
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = 300,
                easing = LinearEasing
            ),
            targetOffsetY = { it }
        )
    ) {
        // Both slide lambdas return the full measured height, so the content enters from, and
        // leaves to, exactly one height below its resting place, moving linearly over 300 ms. The
        // Surface color has zero alpha, so the overlay gives the only dimming.
        Surface(
            color = Color.Black.copy(alpha = 0f),
            modifier = Modifier
                .fillMaxSize()
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The 32dp padding keeps the content off the screen edges. Children are centered
                // horizontally except the close box, which align(Alignment.End) pushes to the
                // right.
                Column(
                    modifier = Modifier.padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // X close Button
                    Box(
                        Modifier
                            .align(Alignment.End)
                            .size(40.dp)
                            .padding(bottom = 16.dp)
                    ) {
                        // The enclosing box is 40dp square, but its 16dp bottom padding leaves
                        // 24dp of height, which matches this icon's 24dp size. The background
                        // reads isClosePressed: Gray while the close source reports a press,
                        // DarkGray otherwise.
                        Icon(
                            Icons.Default.Close,
                            contentDescription = "Close",
                            modifier = Modifier
                                .size(24.dp)
                                .pressableClick(
                                    interactionSource = closeInteractionSource,
                                    pressedScale = 0.75f,
                                    onClick = onClose
                                )
                                .background(
                                    color = if (isClosePressed) Color.Gray else Color.DarkGray,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(8.dp)
                        )
                    }

                    // Title
                    Text(
                        text = "Remove Ads",
                        fontSize = 64.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFFFFFFF)
                    )
                    Spacer(Modifier.height(16.dp))

                    // Message
                    Text(
                        text = "Remove ads for a cost of \$2.99 and play ad free!",
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        color = Color(0xFFFFFFFF)
                    )
                    // This 32dp spacer, plus the button's 24dp top padding, gives a 56dp gap
                    // between the message and the button.
                    Spacer(Modifier.height(32.dp))

                    // Remove Ads Button
                    Box(
                        Modifier
                            .padding(top = 24.dp)
                            .pressableClick(
                                interactionSource = removeAdsInteractionSource,
                                pressedScale = 0.75f,
                                onClick = onRemoveAds
                            )
                            .size(width = 120.dp, height = 56.dp)
                            .background(
                                color = Color(0xFF001226),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(16.dp, 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The button is fixed at 120 by 56 dp, and its 16dp horizontal and 8dp
                        // vertical inner padding leave 88 by 40 dp for this label. The top padding
                        // comes before pressableClick in the chain, so that 24dp band lies outside
                        // the region given to pressableClick.
                        Text(
                            text = "Remove Ads",
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFFFFFFFF)
                        )
                    }
                    // The trailing spacer adds 24dp below the button, on top of the column's 32dp
                    // padding.
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}
