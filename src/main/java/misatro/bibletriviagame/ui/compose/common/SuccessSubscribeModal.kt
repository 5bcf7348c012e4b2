/*
 * Shows a subscription-success dialog as a full-screen dimmed overlay whose visibility is driven
 * entirely by the caller's show flag. The composable keeps no state of its own: the Continue
 * button only invokes onClose, so the caller must set show to false for the fade-out to run. A
 * translucent surface covers the screen, a centered box places a fixed-width card, and the card
 * stacks an image, a title, a message and the button.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.theme.heavenBlue
import misatro.bibletriviagame.ui.compose.theme.MoonlightPurple
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold

@Composable
fun SuccessSubscribeModal(show: Boolean, onClose: () -> Unit){

    // Enter fades in from 40% opacity with the default timing, so the overlay shows partly at
    // once; exit fades out over 250 ms. While show is false nothing inside is composed.
    AnimatedVisibility(
        visible = show,
        enter = fadeIn(
            initialAlpha = 0.4f
        ),
        exit = fadeOut(animationSpec = tween(durationMillis = 250))
    ) {
        // Black at 0.3 alpha dims whatever is drawn behind the overlay across the whole screen.
        Surface (color = Color.Black.copy(alpha = 0.3f),
            modifier = Modifier.fillMaxSize()){
            Box(Modifier.fillMaxSize(),contentAlignment = Alignment.Center) {
                // Border comes before background with the same 10 dp rounded shape, so both share
                // corners; the 290 dp width is fixed whatever the screen size, and the padding
                // after it sits inside that width.
                Column(
                    modifier = Modifier
                        .border(1.dp, Color.White, shape = RoundedCornerShape(10.dp))
                        .background(heavenBlue, shape = RoundedCornerShape(10.dp))
                        .width(290.dp)
                        .padding(top = 8.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // Crop scales the drawable to fill the 90 dp square and trims any overflow.
                    Image(
                        painter = painterResource(R.drawable.money_bag),
                        contentDescription = "Content logo",
                        modifier = Modifier.size(90.dp),
                        contentScale = ContentScale.Crop
                    )

                    // The title size comes from getNonScaledSp(28), while the message below uses
                    // plain 20.sp.
                    Text(
                        text = stringResource(R.string.congratulations),
                        color = Color.White,
                        fontSize = getNonScaledSp(28),
                        fontWeight = FontWeight.Bold,
                        fontFamily = montserrat_bold,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(R.string.subscription_success),
                        color = Color.White,
                        modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 16.dp, bottom = 16.dp),
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center, fontFamily = montserrat_bold
                    )


                    // fillMaxWidth takes the card's 290 dp, and the later horizontal padding
                    // insets the button 10 dp on each side, leaving 270 dp for the visible button.
                    Button(
                        onClick = onClose,
                        modifier = Modifier
                            .height(45.dp)
                            .fillMaxWidth().padding(start = 10.dp, end = 10.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                        content = {
                            Text(text = stringResource(R.string.continue_word), color = MoonlightPurple, fontFamily = montserrat_bold, fontSize = getNonScaledSp(
                                20))

                        }
                    )
                }
            }
        }
    }
}

/**
 * Renders the modal already visible with a no-op close handler, so the card shows in the IDE
 * preview.
 */
@Preview(showBackground = true)
@Composable
fun Preview_SuccessSubscribeModal(){
    SuccessSubscribeModal(show = true, {})
}
