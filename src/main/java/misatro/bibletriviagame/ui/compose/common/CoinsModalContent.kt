/*
 * Lays out the buy coins card: a close icon, a title, and one bordered row per entry of coins,
 * each showing a coin icon and the amount. A tap on a row passes the raw entry together with the
 * entry prefixed, so "100" yields ("100", "coins100"). The close icon has two press cues from the
 * caller's side: pressableClick shrinks it through onCloseInteractionSource, and isClosePressed,
 * computed by the caller, greys it. The caller owns both interaction sources.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.unit.dp

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.theme.buttonBackground
import misatro.bibletriviagame.ui.compose.theme.darkBrown
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold

/**
 * The coin packs: a tap on a pack hands its label and its product id ("coins" + amount).
 */
@Composable
fun CoinsModalContent(
    onCloseInteractionSource: MutableInteractionSource,
    isClosePressed: Boolean,
    onClose: () -> Unit,
    modalInteractionSource: MutableInteractionSource,
    coins: Array<String>,
    onSelectCoin: (label: String, value: String) -> Unit
) {
    // This clickable does nothing and shows no indication. DimmedCard applies it to the
    // full-screen dimmed layer, so taps on the backdrop stop here instead of reaching the screen
    // underneath.
    DimmedCard(Modifier.clickable(interactionSource = modalInteractionSource, indication = null, onClick = {})) {
        // Turns grey while the caller reports the close as pressed, in addition to the 0.75 shrink
        // from pressableClick.
        Icon(
            Icons.Filled.Close,
            contentDescription = stringResource(R.string.close),
            modifier = Modifier.align(Alignment.End)
                .pressableClick(onCloseInteractionSource, 0.75f, onClose),
            tint = if (isClosePressed) Color.Gray else darkBrown
        )
        Text(text = stringResource(R.string.buy_coins), color = darkBrown, fontFamily = montserrat_bold, fontSize = 20.nonScaledSp)
        // Rows follow the order of the array; an empty array leaves only the close icon and the
        // title.
        for (coin in coins) {
            // The clickable comes after the top padding and before the inner padding, so the 8dp
            // gap above a row is not tappable, but the whole bordered row, inner padding included,
            // is.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                    .border(2.dp, darkBrown, RoundedCornerShape(20.dp))
                    .background(buttonBackground, RoundedCornerShape(20.dp))
                    .clickable { onSelectCoin(coin, "coins$coin") }
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LogoImage(28, R.drawable.coin)
                // CoinLabel returns a composable function, which is called at once with this
                // single entry wrapped in an array.
                CoinLabel(arrayOf(coin))()
            }
        }
    }
}
