/*
 * Builds the card that offers help for coins: a close icon, the title, a centred message, the cost
 * beside a coin icon, and a dark button. The close icon and the button each use pressableClick
 * with their own interaction source, so each shrinks only while it is itself held, to 0.75 and 0.9
 * respectively. No click handler is passed to DimmedCard here, unlike the coins card.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold
import misatro.bibletriviagame.ui.compose.theme.montserrat_regular

/**
 * The help offer: title, message and cost, with close and "use help".
 */
@Composable
fun HintModalContent(
    interactionSource: MutableInteractionSource,
    onClose: () -> Unit,
    interactionSourceButton: MutableInteractionSource,
    title: String,
    message: String,
    coins: String,
    onAccept: () -> Unit
) {
    DimmedCard {
        Icon(
            Icons.Filled.Close,
            contentDescription = stringResource(R.string.close),
            modifier = Modifier.align(Alignment.End).pressableClick(interactionSource, 0.75f, onClose),
            tint = darkBrown
        )
        Text(text = title, color = darkBrown, fontFamily = montserrat_bold, fontSize = 22.nonScaledSp)
        Text(
            text = message,
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            color = darkBrown,
            fontFamily = montserrat_regular,
            textAlign = TextAlign.Center
        )
        // The cost arrives as a string. Text that is not a whole number is shown as 0; for
        // example, "15" shows 15 but "15 coins" shows 0. This affects only the display, because
        // onAccept does not read it.
        CoinWithCount(coins.toIntOrNull() ?: 0)
        // The 12dp top padding sits outside pressableClick, so the gap is not tappable. The
        // background and the inner padding come after it, so the scaling and the tap area cover
        // the whole dark pill.
        Box(
            modifier = Modifier.padding(top = 12.dp).pressableClick(interactionSourceButton, 0.9f, onAccept)
                .background(darkBrown, RoundedCornerShape(12.dp)).padding(horizontal = 24.dp, vertical = 10.dp)
        ) {
            Text(text = stringResource(R.string.use_help), color = Color.White, fontFamily = montserrat_bold)
        }
    }
}
