/*
 * Draws a drawable resource inside whatever bounds the caller's modifier gives it, scaled with Fit
 * so its aspect ratio is kept, and with no content description.
 */
package misatro.bibletriviagame.ui.compose.common

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

@Composable
fun BackImage(modifier: Modifier, value: Int) {
    Image(painter = painterResource(value), contentDescription = null, modifier = modifier, contentScale = ContentScale.Fit)
}
