/*
 * Shows a full-screen purchase confirmation: a dimmed backdrop with a centred blue card holding a
 * money-bag image, two white messages and an OK button. Whether it shows depends only on the
 * caller's visible flag. The button only calls onClose, so the caller has to set visible to false
 * to hide it. Every text size goes through getNonScaledSp, so the text inside the fixed 210dp card
 * keeps the same size whatever the system font setting is.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.theme.heavenBlue
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold

@Composable
fun SuccessBuyingModal(visible: Boolean, onClose: () -> Unit) {
    // Fade-out length in milliseconds. The fade-in keeps its default timing and starts from 40%
    // opacity instead of fully transparent.
    val fadeOutDuration = 250

    // When visible turns false, the content stays composed until the 250ms fade-out ends and only
    // then leaves composition.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(initialAlpha = 0.4f),
        exit = fadeOut(animationSpec = tween(fadeOutDuration))
    ) {
        // Covers the whole screen with 30% black over whatever is beneath. It has no click
        // handler, so only the button below calls onClose.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black.copy(alpha = 0.3f),
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxSize()
            ) {
                // The border and the background use the same 10dp rounded shape, so the white
                // outline follows the blue fill's corners. Padding comes after width, so the 10dp
                // top and bottom space sits inside the 210dp card.
                Column(
                    Modifier
                        .border(
                            width = 1.dp,
                            color = Color.White,
                            shape = RoundedCornerShape(10.dp)
                        )
                        .background(
                            color = heavenBlue,
                            shape = RoundedCornerShape(10.dp)
                        )
                        .width(210.dp)
                        .padding(top = 10.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Crop scales the drawable to fill the whole 90dp square and cuts off anything
                    // that overflows, instead of letting it fit with empty edges.
                    Image(
                        painter = painterResource(id = R.drawable.money_bag),
                        contentDescription = "Content logo",
                        modifier = Modifier.size(90.dp),
                        contentScale = ContentScale.Crop
                    )
                    // The 28 here and the 20 below are fixed, unscaled sizes, so a large system
                    // font setting does not enlarge them.
                    Text(
                        text = stringResource(id = R.string.successfully_purchased),
                        color = Color.White,
                        fontSize = getNonScaledSp(28),
                        fontWeight = FontWeight.Bold,
                        fontFamily = montserrat_bold,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(id = R.string.message_coins_added),
                        modifier = Modifier.padding(
                            start = 8.dp,
                            end = 8.dp,
                            top = 16.dp,
                            bottom = 16.dp
                        ),
                        color = Color.White,
                        fontSize = getNonScaledSp(20),
                        fontFamily = montserrat_bold,
                        textAlign = TextAlign.Center
                    )
                    // fillMaxWidth takes the card's width, and the padding that follows leaves an
                    // 8dp margin on each side, matching the message text's side padding.
                    Button(
                        onClick = onClose,
                        modifier = Modifier
                            .height(45.dp)
                            .fillMaxWidth()
                            .padding(start = 8.dp, end = 8.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                    ) {
                        Text(
                            stringResource(id = R.string.ok),
                            color = Color.Black,
                            fontSize = getNonScaledSp(20),
                            fontFamily = montserrat_bold,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the modal already visible with a no-op close, so the card layout shows in the tooling
 * preview without user action.
 */
@Preview
@Composable
fun PreviewModal() {
    SuccessBuyingModal(
        visible = true,
        onClose = {}
    )
}
