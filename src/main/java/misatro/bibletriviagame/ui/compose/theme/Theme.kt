/*
 * Holds the app's colours and its two Montserrat families, and wraps content in a Material theme
 * with darkBrown as primary and primary variant and heavenBlue as secondary. The composables here
 * pass darkBrown and the fonts directly rather than reading MaterialTheme, so a palette change
 * means changing these values.
 */
package misatro.bibletriviagame.ui.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import misatro.bibletriviagame.R

/**
 * Colours are given as ARGB with full alpha.
 */
val darkBrown = Color(0xFF5D4037)
val heavenBlue = Color(0xFF3F7CC4)
val BorderGray = Color(0xFF7A7A7A)
val MoonlightPurple = Color(0xFF4B3F8A)
val buttonBackground = Color(0xFFF3EBDD)
val lightGray = Color(0xFFDADADA)

val montserrat_regular = FontFamily(Font(R.font.montserrat_regular))
val montserrat_bold = FontFamily(Font(R.font.montserrat_bold, FontWeight.Bold))

@Composable
fun TriviaDrWebsterGameTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = lightColors(primary = darkBrown, primaryVariant = darkBrown, secondary = heavenBlue),
        content = content
    )
}
