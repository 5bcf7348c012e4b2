/*
 * Shows a full-screen overlay while some work is in progress: a dimmed backdrop with a centered
 * white card holding a spinning sync icon, a bold title and a centered message. Only the visible
 * flag controls whether it shows, by fading the whole overlay in and out. The rotation angle comes
 * from an infinite transition created outside the fade, so it keeps ticking whenever this
 * composable is in composition, whatever the flag says.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold

@Composable
fun LoadingModal(
    visible: Boolean,
    title: String,
    message: String,
) {
    val infiniteTransition = rememberInfiniteTransition("")
    // The rotation climbs linearly from 0 to 360 degrees over 2000 ms and then restarts, so after
    // 500 ms the icon sits at 90 degrees. Linear easing keeps the spin speed constant, with no
    // slowdown at the wrap point.
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000, easing = LinearEasing
            )
        ), label = ""
    )
    // Entering starts at 40% opacity rather than zero, so the overlay appears almost at once,
    // while leaving fades fully to transparent over 250 ms.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(initialAlpha = .4f),
        exit = fadeOut(tween(250), 0f),
    ) {
        // The backdrop fills the whole screen with black at 30% alpha, dimming the content behind
        // the card.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black.copy(alpha = 0.3f)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The card has a fixed width of 210 dp and vertical padding only, so the icon and
                // title are centered across the full card width.
                Column(
                    Modifier
                        .border(1.dp, Color.White, RoundedCornerShape(10.dp))
                        .background(
                            colorResource(R.color.white),
                            RoundedCornerShape(10.dp)
                        )
                        .width(210.dp)
                        .padding(
                            start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Sync,
                        contentDescription = "",
                        modifier = Modifier
                            .size(90.dp)
                            .graphicsLayer {
                                // Reading angle inside the graphicsLayer block means each
                                // animation frame only updates the layer's rotation rather than
                                // recomposing the icon.
                                rotationZ = angle
                            },
                        tint = colorResource(R.color.black)
                    )

                    Text(
                        text = title,
                        color = darkBrown,
                        fontSize = 15.nonScaledSp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = montserrat_bold
                    )

                    // Side padding of 10 dp keeps long messages wrapping inside the card edges,
                    // and the bottom padding adds space below the text.
                    Text(
                        text = message,
                        modifier = Modifier.padding(
                            start = 10.dp, top = 0.dp, end = 10.dp, bottom = 15.dp
                        ),
                        color = darkBrown,
                        fontSize = 20.nonScaledSp,
                        fontFamily = montserrat_bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
