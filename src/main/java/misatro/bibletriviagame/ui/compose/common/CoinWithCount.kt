/*
 * Shows a coin icon next to a count in bold black text. The leading space in the string keeps a
 * gap between the icon and the number; for example, 25 is shown as " 25".
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

import misatro.bibletriviagame.R
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold

@Composable
fun CoinWithCount(coins: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        LogoImage(24, R.drawable.coin)
        Text(text = " $coins", color = Color.Black, fontSize = 18.nonScaledSp, fontFamily = montserrat_bold)
    }
}
