/*
 * Draws one coin label as centered black bold text, showing only the first entry of the array it
 * was built with; calling the instance like a function emits the Text.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import misatro.bibletriviagame.ui.compose.theme.montserrat_bold

internal class CoinLabel(
    private val coinArray: Array<String>,
) {

    @Composable
    operator fun invoke() {
        // An empty array throws here on every composition, so callers must pass at least one
        // entry.
        val coin = coinArray[0]
        Text(
            text = coin,
            color = Color.Black,
            fontSize = 20.nonScaledSp,
            fontFamily = montserrat_bold,
            textAlign = TextAlign.Center
        )
    }

}
